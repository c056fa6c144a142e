/*
 * Checks the settings file helper on a temporary XML file. Writing a key again replaces its value,
 * and an absent key or a missing file reads as null. The web root path is the webapp.root system
 * property plus a file separator.
 */
package com.evtetec.monitor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProperDataOperateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void xmlPropertiesFile() {
		String path = new File(folder.getRoot(), "settings.xml").getPath();
		// The file does not exist before this first write, so writeData creates it.
		ProperDataOperate.writeData(path, "smtpServer", "localhost");
		ProperDataOperate.writeData(path, "from", "monitor@localhost");
		ProperDataOperate.writeData(path, "smtpServer", "127.0.0.1");
		assertEquals("127.0.0.1", ProperDataOperate.readDataFromXmlFile(path, "smtpServer"));
		assertEquals("monitor@localhost", ProperDataOperate.readDataFromXmlFile(path, "from"));
		assertNull(ProperDataOperate.readDataFromXmlFile(path, "password"));
		assertNull(ProperDataOperate.readDataFromXmlFile(path + ".missing", "from"));
		assertEquals(System.getProperty("webapp.root") + File.separator, ProperDataOperate.getWebRootRealPath());
	}
}
