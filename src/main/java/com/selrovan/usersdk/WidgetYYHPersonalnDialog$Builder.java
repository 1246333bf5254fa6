package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WidgetYYHPersonalnDialog$Builder
  {
    Activity mActivity;
    
    public WidgetYYHPersonalnDialog$Builder(Activity paramActivity)
    {
      this.mActivity = paramActivity;
    }
    
    public WidgetYYHPersonalnDialog create()
    {
      LayoutInflater mInflater = (LayoutInflater)this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      WidgetYYHPersonalnDialog localWidgetYYHPersonalnDialog = new WidgetYYHPersonalnDialog(this.mActivity, ResUtils.getStyle("YYHAlertDialog"));
      View localView = mInflater.inflate(ResUtils.getLayout("yyh_widget_personal_dialog"), null);
      TextView tv = (TextView)localView.findViewById(ResUtils.getId("yyh_dialog_content"));
      localWidgetYYHPersonalnDialog.addContentView(localView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      tv.setOnClickListener(new DialogClickListener(this,localWidgetYYHPersonalnDialog));
      return localWidgetYYHPersonalnDialog;
    }
  }
