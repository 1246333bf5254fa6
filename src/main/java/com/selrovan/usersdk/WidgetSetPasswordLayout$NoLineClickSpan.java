/*
 * A clickable span with a fixed link colour that, unlike ClickableSpan's default, is drawn without
 * an underline. While the layout's countdown is positive it refuses clicks with a toast; otherwise
 * it forwards them to the listener.
 */
package com.selrovan.usersdk;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class WidgetSetPasswordLayout$NoLineClickSpan extends ClickableSpan {
	private View.OnClickListener clickListener;
	private WidgetSetPasswordLayout layout;
	public WidgetSetPasswordLayout$NoLineClickSpan(WidgetSetPasswordLayout layout, View.OnClickListener listener) {
		this.layout = layout;
		clickListener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Not calling super skips ClickableSpan's default drawing, which is why no underline
		// appears.
		ds.setColor(Color.parseColor("#1588fe")); // 设置可以点击部分的文本颜色
	}

	@Override
	public void onClick(View v) {
		if(layout.countdownSeconds > 0){
			GlobalUtils.showToast(layout.mContext, "请在"+layout.countdownSeconds+"秒后重试");
		}else{
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		}
	}
	
}
