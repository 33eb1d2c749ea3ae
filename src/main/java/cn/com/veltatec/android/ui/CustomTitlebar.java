/*
 * A title bar with a left button, a right button and a title text, inflated into this LinearLayout
 * and set up from XML attributes. The attribute constructor inflates the layout, finds the three
 * views by id, and then has init apply the title, the button texts and the button backgrounds.
 * Setters later attach click listeners or change the title, and the getters hand out the buttons
 * themselves.
 */
package cn.com.veltatec.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.android.R;

public class CustomTitlebar extends LinearLayout {

	private Context context;
	private Button btnLeft;
	private Button btnRight;
	private TextView txtTitle;

	/**
	 * Inflates the same layout as the attribute constructor, with no attributes.
	 */
	public CustomTitlebar(Context context) {
		this(context, null);
		this.context = context;
	}

	public CustomTitlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.custom_title, this);

		btnLeft = (Button) findViewById(R.id.custom_title_btn_left);
		btnRight = (Button) findViewById(R.id.custom_title_btn_right);
		txtTitle = (TextView) findViewById(R.id.custom_title_txt_title);
		// Called last because it writes into the views found above.
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.customTitlebar);
		String title = attributes.getString(R.styleable.customTitlebar_title2);
		if (title != null) {
			txtTitle.setText(title);
		}
		// A resource id of 0 means the attribute was not given, so the button keeps its layout
		// background.
		int leftimgid = attributes.getResourceId(R.styleable.customTitlebar_leftimageid, 0);
		if (leftimgid != 0) {
			btnLeft.setBackgroundResource(leftimgid);

		}

		int rightimgid = attributes.getResourceId(R.styleable.customTitlebar_rightimageid, 0);
		if (rightimgid != 0) {
			btnRight.setBackgroundResource(rightimgid);

		}

		// Texts are applied apart from backgrounds, so a button can show both an image and text.
		String lefttext = attributes.getString(R.styleable.customTitlebar_lefttext);
		if (lefttext != null) {
			btnLeft.setText(lefttext);
		}
		String righttext = attributes.getString(R.styleable.customTitlebar_righttext);
		if (righttext != null) {
			btnRight.setText(righttext);
		}
		attributes.recycle();
	}

	public void setOnBtnLeft(OnClickListener onleftClickListener) {
		btnLeft.setOnClickListener(onleftClickListener);
	}

	public void setOnBtnRight(OnClickListener onRightClickListener) {
		btnRight.setOnClickListener(onRightClickListener);
	}

	public void setOnTxtTitle(OnClickListener onTitleClickListener) {
		txtTitle.setOnClickListener(onTitleClickListener);
	}

	/**
	 * Returns the button itself, so callers can change its text, background or visibility
	 * directly.
	 */
	public Button getBtnLeft() {
		return btnLeft;
	}

	public Button getBtnRight() {
		return btnRight;
	}

	public void setTitle(String title) {
		txtTitle.setText(title);
	}
}
