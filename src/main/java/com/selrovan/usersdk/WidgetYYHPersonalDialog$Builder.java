package com.selrovan.usersdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WidgetYYHPersonalDialog$Builder
  {
    Activity mActivity;
    
    public WidgetYYHPersonalDialog$Builder(Activity paramActivity)
    {
      this.mActivity = paramActivity;
    }
    
    public WidgetYYHPersonalDialog create()
    {
      LayoutInflater mInflater = (LayoutInflater)this.mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
      WidgetYYHPersonalDialog localWidgetYYHPersonalDialog = new WidgetYYHPersonalDialog(this.mActivity, ResUtils.getStyle("YYHAlertDialog"));
      View localView = mInflater.inflate(ResUtils.getLayout("yyh_widget_personal_dialog"), null);
      TextView tv = (TextView)localView.findViewById(ResUtils.getId("yyh_dialog_content"));
      localWidgetYYHPersonalDialog.addContentView(localView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      tv.setOnClickListener(new DialogClickListener(this,localWidgetYYHPersonalDialog));
      return localWidgetYYHPersonalDialog;
    }
  }
