/*
 * Loads the platform's Sigar native library when constructed, then answers queries for CPU count,
 * per-CPU info and load, memory in kB, and MAC addresses. Each query opens its own Sigar, closes
 * it in finally, and returns -1 or null if Sigar throws.
 */
package com.evtetec.monitor.util.systemInfo;

import com.evtetec.monitor.util.ProperDataOperate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.hyperic.sigar.CpuInfo;
import org.hyperic.sigar.CpuPerc;
import org.hyperic.sigar.NetFlags;
import org.hyperic.sigar.NetInterfaceConfig;
import org.hyperic.sigar.OperatingSystem;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;

public class MachineInfo {
	/**
	 * System properties are read once, when the class loads, so the OS name and architecture used
	 * to pick the library file are fixed for the JVM.
	 */
	public final static Properties props = System.getProperties();
	public final static String osName = props.getProperty("os.name");
	public final static String osArch = props.getProperty("os.arch");
	public final static String osVersion = props.getProperty("os.version");
	public String libPath = "";  //加载的库路径
	public String libName = "";
	
	public MachineInfo(String libpath) {
		// A null, empty or whitespace-only path falls back to the web root's WEB-INF/data
		// directory.
		if (null != libpath && !"".equals(libpath.trim())) {
			this.libPath = libpath;
		} else {
			this.libPath = ProperDataOperate.getWebRootRealPath()+"WEB-INF/data";
		}
		// 加载本地库
		loadLibDll();
	}

	/**
	 * Picks a library file name from the OS, then loads it by absolute path only if that file
	 * exists under libPath.
	 */
	public void loadLibDll() {
		if (OperatingSystem.IS_WIN32) {
			libName = "sigar-x86-winnt.dll";
		} else if (osName.toLowerCase().startsWith("windows") && osArch.endsWith("amd64")) {
			libName = "sigar-amd64-winnt.dll";
		} else if (osName.toLowerCase().startsWith("linux")) {
			libName = "libsigar-x86-linux.so";
		}else if(osName.toLowerCase().startsWith("aix")){
			libName = "libsigar-ppc-aix-5.so";
		}else if(osName.toLowerCase().startsWith("macos")){
			libName = "libsigar-universal-macosx.dylib";
		}else if(osName.toLowerCase().startsWith("solaris")){
			libName = "libsigar-sparc-solaris.so";
		}
		File file = new File(this.libPath, this.libName);
		if (file.exists()) {
			try {
				System.load(file.getAbsolutePath());
			} catch (UnsatisfiedLinkError e) {
				try {
					// If loading by path fails, retries through java.library.path with the lib
					// prefix and extension removed, e.g. "libsigar-x86-linux.so" becomes
					// "sigar-x86-linux".
					System.loadLibrary(libName.replaceAll("^lib|\\.\\w+$", ""));
				} catch (UnsatisfiedLinkError e1) {
					//都加载失败时由Sigar自行加载
					e1.printStackTrace();
				}
			}
		}
	}
	

	/**
	 * 获取CPU总个数
	 * 
	 * @return
	 */
	public  int getCpuCount() {
		Sigar sigar = new Sigar();
		try {
			// The count is the number of entries in Sigar's CPU list; -1 below means Sigar failed.
			return sigar.getCpuList().length;
		} catch (SigarException e) {
			e.printStackTrace();
		} finally {
			if (sigar != null)
				sigar.close();
		}
		return -1;
	}

	/**
	 * 获取所有CPU信息
	 * 
	 * @return
	 */
	public CpuInfo[] getAllCpuInfo() {
		Sigar sigar = new Sigar();
		try {
			return sigar.getCpuInfoList();
		} catch (SigarException e) {
			e.printStackTrace();
		} finally {
			if (sigar != null)
				sigar.close();
		}
		return null;
	}

	/**
	 * 获取所有CPU使用率
	 * 
	 * @return
	 */
	public CpuPerc[] getAllCpuPerc() {
		Sigar sigar = new Sigar();
		try {
			return sigar.getCpuPercList();
		} catch (SigarException e) {
			e.printStackTrace();
		} finally {
			if (sigar != null)
				sigar.close();
		}
		return null;
	}

	/**
	 * 获取CPU详细信息
	 * 
	 * @param cpuInfo
	 * @return
	 */
	public List<Object> getCpuInfoDetail(CpuInfo cpuInfo) {
		// The list is positional (MHz, vendor, model, cache size, total cores), so callers must
		// read it by index in this order.
		List<Object> rsList = new ArrayList<Object>();
		rsList.add(cpuInfo.getMhz());
		rsList.add(cpuInfo.getVendor());
		rsList.add(cpuInfo.getModel());
		rsList.add(cpuInfo.getCacheSize());
		rsList.add(cpuInfo.getTotalCores());
		return rsList;
	}

	/**
	 * 获取CpuPerc详细信息
	 * 
	 * @param cpuPerc
	 * @return
	 */
	public List<Object> getCpuPercDetailInfo(CpuPerc cpuPerc) {
		List<Object> rsList = new ArrayList<Object>();
		// Positional like getCpuInfoDetail: user, system, idle, wait, combined.
		rsList.add(cpuPerc.getUser());
		rsList.add(cpuPerc.getSys());
		rsList.add(cpuPerc.getIdle());
		rsList.add(cpuPerc.getWait());
		rsList.add(cpuPerc.getCombined());
		return rsList;
	}

	/**
	 * 获取内存总量
	 * 
	 * @return 单位kB
	 */
	public long getTotleMomery() {
		Sigar sigar = new Sigar();
		try {
			// Sigar reports bytes, so dividing by 1024 gives kB, e.g. 8589934592 bytes becomes
			// 8388608 kB.
			return sigar.getMem().getTotal() / 1024;
		} catch (SigarException e) {
			e.printStackTrace();
		} finally {
			if (sigar != null)
				sigar.close();
		}
		return -1;
	}

	/**
	 * 内存剩余空间
	 * 
	 * @return 单位kB
	 */
	public  long getFreeMomery() {
		Sigar sigar = new Sigar();
		try {
			// Same byte-to-kB conversion and -1 on failure as getTotleMomery.
			return sigar.getMem().getFree() / 1024;
		} catch (SigarException e) {
			e.printStackTrace();
		} finally {
			if (sigar != null)
				sigar.close();
		}
		return -1;
	}

	/**
	 * 已使用内存
	 * 
	 * @return 单位kB
	 */
	public  long getUsedMomery() {
		Sigar sigar = new Sigar();
		try {
			return sigar.getMem().getUsed() / 1024;
		} catch (SigarException e) {
			e.printStackTrace();
		} finally {
			if (sigar != null)
				sigar.close();
		}
		return -1;
	}
	/**
	 * 获得有效网卡的的MAC地址
	 * @return 多个网卡以"|"分割
	 */
	@SuppressWarnings("unused")
	public String getMAC() {
		Sigar sigar = null;
		try {
			sigar = new Sigar();
			String[] ifaces = sigar.getNetInterfaceList();
			String hwaddr = "";
			for (int i = 0; i < ifaces.length; i++) {
				NetInterfaceConfig cfg = sigar.getNetInterfaceConfig(ifaces[i]);
				// Skips loopback interfaces, all-zero hardware addresses and any address already
				// in the accumulated string, so each MAC appears once.
				if ("127.0.0.1".equals(cfg.getAddress()) || (cfg.getFlags() & NetFlags.IFF_LOOPBACK) != 0L  || "00:00:00:00:00:00".equals(cfg.getHwaddr()) || hwaddr.indexOf(cfg.getHwaddr()) >= 0)
					continue;  
				// Each kept address is followed by "|", so a non-empty result ends with "|" and
				// the result is empty when no interface qualifies.
				hwaddr = hwaddr + cfg.getHwaddr() + "|";
			}
			return hwaddr != null ? hwaddr : null;
		} catch (Exception e) {
		} finally {
			if (sigar != null)
				sigar.close();
		}
		// Any exception while listing or reading interfaces ends here with null rather than a
		// partial list.
		return null;
	}

}
