/*
 * Checks the machine figures read through Sigar. The factory returns one shared MachineInfo, and
 * CPU info and usage come as one entry per CPU. Free and used memory lie between zero and the
 * total. The MAC text is a series of upper-case colon-separated hex addresses, each ending in "|".
 */
package com.evtetec.monitor.util.systemInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.hyperic.sigar.CpuInfo;
import org.hyperic.sigar.CpuPerc;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MachineInfoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void machineFigures() {
		// The same argument returns the same instance.
		MachineInfo info = MachineInfoFactory.getMachineInfo("");
		assertSame(info, MachineInfoFactory.getMachineInfo(""));
		assertTrue(info.getCpuCount() > 0);
		CpuInfo[] cpus = info.getAllCpuInfo();
		assertEquals(info.getCpuCount(), cpus.length);
		List<Object> detail = info.getCpuInfoDetail(cpus[0]);
		// Detail lists have five entries: for CPU info, index 1 is the vendor; for usage, index 4
		// is the combined figure and index 2 is a fraction from 0 to 1.
		assertEquals(5, detail.size());
		assertEquals(cpus[0].getVendor(), detail.get(1));
		CpuPerc[] percs = info.getAllCpuPerc();
		assertEquals(cpus.length, percs.length);
		List<Object> percDetail = info.getCpuPercDetailInfo(percs[0]);
		assertEquals(percs[0].getCombined(), percDetail.get(4));
		assertTrue((Double) percDetail.get(2) >= 0 && (Double) percDetail.get(2) <= 1);
		long total = info.getTotleMomery();
		assertTrue(info.getFreeMomery() > 0 && info.getFreeMomery() < total);
		assertTrue(info.getUsedMomery() > 0 && info.getUsedMomery() < total);
		assertNotNull(info.getMAC());
		assertTrue(info.getMAC().matches("([0-9A-F]{2}(:[0-9A-F]{2}){5}\\|)*"));
	}

	@Test
	public void unloadableLibraryLeavesLoadingToSigar() throws Exception {
		// An empty file under the library's name cannot be loaded, yet the CPU count is still
		// read, with loading left to Sigar.
		new File(folder.getRoot(), new MachineInfo(folder.getRoot().getPath()).libName).createNewFile();
		assertTrue(new MachineInfo(folder.getRoot().getPath()).getCpuCount() > 0);
	}
}
