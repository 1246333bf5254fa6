package com.bramelio.plugin.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class PluginToolsTest {

	@Test
	public void parseParamsSplitsPairsAndDecodesOnlyWhenAsked() {
		String params = "appId=a%3D1&mhtOrderName=%E5%AE%9D&responseCode=&flag";
		HashMap raw = PluginTools.parseParams(params, false);
		assertEquals("a%3D1", raw.get("appId"));

		HashMap decoded = PluginTools.parseParams(params, true);
		assertEquals("a=1", decoded.get("appId"));
		assertEquals("宝", decoded.get("mhtOrderName"));
		assertEquals("", decoded.get("responseCode"));
		assertEquals("", decoded.get("flag"));
		assertEquals(4, decoded.size());
	}
}
