/*
 * Assembles a non-cancelable notification dialog from the title, HTML content and optional link
 * set through the chained setters. The values are read only inside create, so they must be set
 * beforehand. create(type) inflates the layout, fills its views, shows or hides the checkbox
 * according to type and picks the close handler.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class WidgetYYHNotificationDialog$Builder {
		private Context context;
		private String content;
		private String title;
		private String link;
		private View.OnClickListener closeListener;

		/**
		 * Arguments for create: TYPE_NO_CHECKBOX hides the checkbox, and any other value leaves it
		 * visible.
		 */
		public static final int TYPE_NO_CHECKBOX = 10200;
		public static final int TYPE_HAS_CHECKBOX = 10100;

		public WidgetYYHNotificationDialog$Builder(Context context) {
			this.context = context;
		}
		
		public WidgetYYHNotificationDialog create(final int type){
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final WidgetYYHNotificationDialog dialog = new WidgetYYHNotificationDialog(context, ResUtils.getStyle("YYHAlertDialog"));
			View layout = inflater.inflate(ResUtils.getLayout("yyh_widget_notification_dialog"), null);
			ImageView ivClose = (ImageView) layout
					.findViewById(ResUtils.getId("iv_close"));
			TextView tvContent = (TextView) layout
					.findViewById(ResUtils.getId("yyh_dialog_content"));
			TextView pageTitle = (TextView) layout
					.findViewById(ResUtils.getId("page_title"));
			TextView tvLink = (TextView) layout
					.findViewById(ResUtils.getId("yyh_dialog_link"));
			final CheckBox noMoreAlert = (CheckBox) layout.findViewById(ResUtils.getId("yyh_dialog_ckbnomorealert"));
			tvContent.setMovementMethod(LinkMovementMethod.getInstance());
			// The content is parsed as HTML, and the LinkMovementMethod set above makes the links
			// inside it clickable.
			tvContent.setText(Html.fromHtml(content));
			pageTitle.setText(title);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			if(type == TYPE_NO_CHECKBOX){
				noMoreAlert.setVisibility(View.GONE);
			}
			// The link view becomes visible only for a non-empty link; the ALL mask turns web,
			// email, phone and map text into links.
			if(!TextUtils.isEmpty(link)){
				tvLink.setVisibility(View.VISIBLE);
				tvLink.setText(link);
				tvLink.setAutoLinkMask(Linkify.ALL);
				tvLink.setMovementMethod(LinkMovementMethod.getInstance());
			}
			// A caller's close listener fully replaces the default CheckboxCloseListener, which
			// would otherwise receive the type, the checkbox and the dialog.
			if(closeListener != null){
				ivClose.setOnClickListener(closeListener);
			}else{
				ivClose.setOnClickListener(new CheckboxCloseListener(this, type, noMoreAlert, dialog));
			}
			// Back presses and outside touches cannot dismiss the dialog, so the close icon's
			// listener is its only way out here.
			dialog.setCancelable(false);
			return dialog;
		}

		public WidgetYYHNotificationDialog$Builder setCloseListener(View.OnClickListener onClickListener){
			this.closeListener = onClickListener;
			return this;
		}
		
		public WidgetYYHNotificationDialog$Builder setContent(String content){
			this.content = content;
			return this;
		}
		
		public WidgetYYHNotificationDialog$Builder setTitle(String title){
			this.title = title;
			return this;
		}
		
		public WidgetYYHNotificationDialog$Builder setLink(String link){
			this.link = link;
			return this;
		}
	}
