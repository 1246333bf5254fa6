/*
 * Loads the tips background drawable once, when the class first initializes, using whatever
 * context AppContext holds at that moment.
 */
package com.bramelio.plugin.config;

import android.graphics.drawable.Drawable;

import com.bramelio.plugin.utils.PluginTools;

public final class TipsDrawable {
	
	public static final Drawable tipsDrawable = PluginTools.loadDrawable(AppContext.appContext, "tips_bg.9.png");
	
}
