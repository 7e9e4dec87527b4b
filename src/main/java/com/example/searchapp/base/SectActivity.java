/*
 * Base activity that runs a fixed setup sequence whenever a content view is set, and reports
 * resume and pause to the Umeng analytics agent. Each of the three setContentView overloads calls
 * the superclass first. It then calls init, initListener and Load in that order, so subclasses
 * override those empty hooks instead of setContentView.
 */
package com.example.searchapp.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import gxj.zlin.base.RootActivity;

public abstract class SectActivity extends RootActivity {
	public TextView tv_title;
	public Button btn_back;
	public Button btn_right;

	public void init() {
	};

	public void initListener() {
	};

	public void Load() {
	};

	/**
	 * 得到头部视图
	 * 
	 * @param back
	 * @param title
	 * @param rightButton
	 */
	protected void initialHeader(Button back, TextView title, Button rightButton) {
		// Only the back button gets a handler, which closes this activity. title and rightButton
		// are accepted but not touched here, and a null back leaves no listener.
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The hooks run after super.setContentView, so findViewById in init already sees the
		// inflated layout.
		init();
		initListener();
		Load();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		init();
		initListener();
		Load();

	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		init();
		initListener();
		Load();
	}

	protected void onResume() {
		super.onResume();
		// Each onResume report to MobclickAgent is matched by the onPause report below, keeping
		// the agent's session count tied to this activity's lifecycle.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
