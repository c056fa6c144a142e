/*
 * Caches one MachineInfo per library path in a static map, so the native library is loaded only on
 * the first request for a path and later calls get the same instance.
 */
package com.evtetec.monitor.util.systemInfo;

import java.util.HashMap;
import java.util.Map;

public class MachineInfoFactory {
	public static Map<String, MachineInfo> machineInfoMap = new HashMap<String, MachineInfo>();

	public static MachineInfo getMachineInfo(String libpath) {
		if (!machineInfoMap.containsKey(libpath)) {
			MachineInfo machineInfo = new MachineInfo(libpath);
			machineInfoMap.put(libpath, machineInfo);
			return machineInfo;
		} else {
			return machineInfoMap.get(libpath);
		}
	}
}
