/*
 * A labelled text field with a close button, built by inflating a layout into this LinearLayout
 * and then applying XML attributes. The attribute constructor inflates the layout, looks up the
 * label, edit field and button by id, and then calls init, which writes into those views. Callers
 * then read or replace the text and label and attach click and focus listeners.
 */
package cn.com.veltatec.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.android.R;

/**
 *
 * 自定义输入框控件
 *
 */
@SuppressLint("NewApi")
public class CustomInputControl extends LinearLayout {

	private TextView txtLabel;

	private EditText edtText;

	private Button btnClose;

	public CustomInputControl(Context context) {
		super(context);
	}

	public CustomInputControl(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this as root attaches the layout's views as children, so the findViewById
		// calls below can find them.
		inflater.inflate(R.layout.custom_input, this);

		txtLabel = (TextView) findViewById(R.id.custom_input_label);
		edtText = (EditText) findViewById(R.id.custom_input_edt);
		btnClose = (Button) findViewById(R.id.custom_input_btn);
		// Runs after the three lookups, because init writes into those views.
		init(attrs);
	}

	/**
	 *
	 * 读取自定义属性
	 * @param attrs
	 */
	private void init(AttributeSet attrs) {
		TypedArray attributes = getContext().obtainStyledAttributes(attrs,
				R.styleable.CustomInput);
		String label = attributes.getString(R.styleable.CustomInput_labelText);
		if (label != null) {
			txtLabel.setText(label);
		}
		
		String value = attributes.getString(R.styleable.CustomInput_inputValue);
		if (value != null) {
			edtText.setText(value);
		}
		
		String hint = attributes.getString(R.styleable.CustomInput_inputHint);
		if (hint != null) {
			edtText.setHint(hint);
		}
		
		String type = attributes.getString(R.styleable.CustomInput_textType);
		// Only the value "password", in any letter case, changes the input type; any other value
		// keeps the type from the layout.
		if (type != null && type.equalsIgnoreCase("password")) {
			edtText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		// 0 is the default when the attribute is absent, so a background is set only for a real
		// resource id.
		int labelimageid = attributes.getResourceId(R.styleable.CustomInput_labelimageid, 0);
		if (labelimageid != 0) {
			txtLabel.setBackgroundResource(labelimageid);
		}

		// Releases the TypedArray once every attribute has been read.
		attributes.recycle();

	}

	/**
	 * 获取值
	 *
	 * @return
	 */
	public String getInputValue() {
		// Yields an empty string, not null, when nothing is typed.
		return edtText.getText().toString();
	}

	/**
	 * 设置LabelText
	 */
	public void setLabelText(String text) {
		txtLabel.setText(text);
	}

	/**
	 * 设置值
	 */
	public void setInputValue(String text) {
		edtText.setText(text);
	}

	public void setOnBtnClose(OnClickListener onCloseClickListener) {
		btnClose.setOnClickListener(onCloseClickListener);
	}

	public void setOnFocusChangeListenerEdt(OnFocusChangeListener onFocusChangeListener) {
		edtText.setOnFocusChangeListener(onFocusChangeListener);
	}
}
