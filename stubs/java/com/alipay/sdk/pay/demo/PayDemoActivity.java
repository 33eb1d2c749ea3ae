// Stand-in for the Alipay SDK demo's payment screen: shows order and amount; "支付" never pays, it answers unpaid.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PayDemoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView order = new TextView(this);
		order.setText("订单号：" + getIntent().getStringExtra("dingdan"));
		layout.addView(order);
		TextView money = new TextView(this);
		money.setText("金额：" + getIntent().getStringExtra("money") + "元");
		layout.addView(money);
		Button pay = new Button(this);
		pay.setText("支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Never contacts Alipay: the button always toasts failure and finishes with
				// RESULT_CANCELED.
				Toast.makeText(PayDemoActivity.this, "支付失败，订单未支付", Toast.LENGTH_SHORT).show();
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		layout.addView(pay);
		setContentView(layout);
	}
}
