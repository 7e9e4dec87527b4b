/*
 * Lets the user post a text message for an entry and reports the server's answer in a toast. The
 * ids of the user and the entry come from the "userId" and "appId" intent extras and are passed
 * unchanged into a SendMessageParser request. The send button rejects blank input, shows a
 * progress dialog, posts the message and hides the dialog in the callback whatever the outcome.
 * The screen stays open after sending; only the back image closes it.
 */
package com.example.searchapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.LoginBean;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.Network;
import com.example.searchapp.network.SendMessageParser;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;

public class MessageActivity extends Activity {

	private ImageView map_img_back;
	private TextView top_text;
	private EditText send_message_content;
	private String userId;
	private String appId;
	private Button send_message;
	private String content;
	private MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("留    言");
		send_message_content = (EditText) findViewById(R.id.send_message_content);
		// Missing extras leave these ids null, and they are still sent; nothing here checks them.
		userId = getIntent().getStringExtra("userId");
		appId = getIntent().getStringExtra("appId");
		dialog = new MyProgressDialog(this, "正在加载中...");
		send_message = (Button) findViewById(R.id.send_message);
		send_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Content is trimmed and kept in a field, so a message of only spaces is refused
				// before any request is made.
				content = send_message_content.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(getApplicationContext(), "请输入您的留言",
							Toast.LENGTH_SHORT).show();
					return;
				}
				dialog.showProgressDialog();
				SendMessageParser parser = new SendMessageParser(appId, userId,
						content);
				Network.httppost(MessageActivity.this, parser,
						new HttpResponse() {

							@Override
							public void comeback(BaseEntity response) {
								if (response != null) {
									// The reply is read as a LoginBean with the same status rule
									// as login: "0" shows the server's message, anything else
									// shows a success toast.
									if (response instanceof LoginBean) {
										LoginBean bean = (LoginBean) response;
										if ("0".equals(bean.getStatus())) {
											Toast.makeText(
													getApplicationContext(),
													bean.getMsg(),
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													getApplicationContext(),
													"发表成功",
													Toast.LENGTH_SHORT).show();
										}
									}
								}
								// Closed for every reply, including null, so the dialog never
								// stays up; the typed text is kept in the box after sending.
								dialog.closeProgressDialog();
							}
						});
			}
		});
	}
}
