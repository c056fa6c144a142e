/*
 * For each event config ID on the command line, loads the event's configuration, builds its
 * monitor class by reflection and prints the event's PID with the monitor's message, all under the
 * default tenant.
 */
import com.evtetec.monitor.event.Event;
import com.evtetec.monitor.event.EventMonitorInterface;
import com.evtetec.monitor.event.EventUtil;
import com.evtetec.monitor.util.MemMonitorUtil;

/**
 * 平台调度器的工作：对每个给出的事件配置ID，创建其监测类并执行监测
 * 用法：java ... examples/EventScheduler.java 事件配置ID...
 */
public class EventScheduler {

	public static void main(String[] args) throws Exception {
		String tenantCode = MemMonitorUtil.getDefaultTenantCode();
		for (int i = 0; i < args.length; i++) {
			Event event = EventUtil.getEventConfigById(args[i]);
			// The configured class needs an accessible no-argument constructor and must implement
			// EventMonitorInterface; otherwise this throws and the remaining IDs are skipped.
			EventMonitorInterface monitor = (EventMonitorInterface) Class.forName(event.getEventclass())
					.getDeclaredConstructor().newInstance();
			System.out.println(event.getPid() + ": " + monitor.monitorEventMsg(event.getPid(), tenantCode));
		}
	}
}
