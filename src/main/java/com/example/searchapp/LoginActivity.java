/*
 * Validates a phone-number user name and password, optionally remembers them, posts them to the
 * server and records the login result in the "login" shared preferences. onCreate restores saved
 * credentials when the "ischeck" flag was set on a previous attempt. onClick checks input in order
 * (both fields present, an 11-digit name, a password of 6 to 14 characters), writes or clears the
 * remember flag, then sends a LoginParser request whose callback stores "isLogin" and "userId" and
 * closes the screen on success. The register button opens RegisterActivity instead.
 */
package com.example.searchapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.LoginBean;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.LoginParser;
import com.example.searchapp.network.Network;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText et_login_password;
	private EditText et_login_name;
	private Button tv_register;
	private Button bt_login;
	private MyProgressDialog dialog;
	private CheckBox cb_check;
	private SharedPreferences sp;
	private TextView top_text;
	private ImageView map_img_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("登    录");
		tv_register = (Button) findViewById(R.id.tv_register);
		bt_login = (Button) findViewById(R.id.bt_login);
		cb_check=(CheckBox)findViewById(R.id.login_cb_rem_pass);
		tv_register.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		et_login_name = (EditText) findViewById(R.id.et_login_name);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		dialog = new MyProgressDialog(this, "正在加载中...");
		// The same preferences file holds both the remembered credentials and the login state
		// written by the network callback.
		sp=getSharedPreferences("login", MODE_PRIVATE);
		if (sp.getBoolean("ischeck", false)) {  //判断上次是否勾选了记住密码
			   cb_check.setChecked(true);
			   String name=sp.getString("username", "");
			   String password=sp.getString("userpassword", "");
			   et_login_name.setText(name);
			   et_login_password.setText(password);
			 }
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_login: {
			// Both fields are trimmed first, so input of only spaces counts as empty and
			// surrounding spaces are never sent or saved.
			String str_login_name = et_login_name.getText().toString().trim();
			String str_password = et_login_password.getText().toString().trim();
			if (TextUtils.isEmpty(str_login_name)) {
				Toast.makeText(getApplicationContext(), "用户名不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(str_password)) {
				Toast.makeText(getApplicationContext(), "密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				// The whole name must be exactly eleven digits; for example "1380013800" with ten
				// digits or any letter is rejected before anything is saved.
				if (!str_login_name.matches("[0-9]{11}")) {
					Toast.makeText(this, "用户名为11位手机号码组成",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Length is checked on the trimmed password, so "abc12" with 5 characters fails
				// while 6 to 14 characters pass.
				if (str_password.length() < 6 || str_password.length() > 14) {
					Toast.makeText(this, "密码需在6-14位之间", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Credentials are stored only after they pass validation; when the box is
				// unchecked only the flag is cleared and earlier saved values stay in the file but
				// are no longer loaded.
				if(cb_check.isChecked()){   //这里可以选择保存用户隐私，这里如果勾选了则讲用户名和密码存入共享文件
					   sp.edit().putString("username", str_login_name).commit();
					   sp.edit().putString("userpassword", str_password).commit();
					   sp.edit().putBoolean("ischeck", true).commit();
					  }else{   //没有勾选，则为false
					   sp.edit().putBoolean("ischeck", false).commit();
					  }
				// The dialog is shown before the request and closed at the end of the callback in
				// every case, including a null or unexpected response.
				dialog.showProgressDialog();
				LoginParser parser = new LoginParser(str_login_name,
						str_password);
				Network.httppost(this, parser, new HttpResponse() {

					@Override
					public void comeback(BaseEntity response) {
						if (response != null) {
							if (response instanceof LoginBean) {
								LoginBean bean = (LoginBean) response;
								SharedPreferences.Editor editor = sp.edit();
								// A status of "0" means the server refused the login, and its
								// message is shown; any other status is treated as success, stores
								// the returned member id as "userId" and closes this screen.
								if ("0".equals(bean.getStatus())) {
									editor.putBoolean("isLogin", false);
									Toast.makeText(getApplicationContext(),
											bean.getMsg(), Toast.LENGTH_SHORT)
											.show();
								} else {
									editor.putBoolean("isLogin", true);
									editor.putString("userId", bean.getMid());
									Toast.makeText(getApplicationContext(),
											"登录成功", Toast.LENGTH_SHORT).show();
									finish();
								}
								// One commit covers both branches, so "isLogin" is always written
								// once a LoginBean arrives; other response types leave the
								// preferences untouched.
								editor.commit();
							}
						}
						dialog.closeProgressDialog();
					}
				});
			}
		}
			break;
		case R.id.tv_register: {
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
		}
			break;

		}
	}

	/**
	 * onResume and onPause forward the activity lifecycle to the analytics agent so it can track
	 * sessions for this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
