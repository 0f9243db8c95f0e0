/*
 * Shows a dialog with a transparent theme, built from the setting_dialog layout when it is
 * created. The title, message, picture, button names and click listeners all come from the
 * constructor. Both text views use a font read from the app's assets.
 */
package com.fenritra.selfiecamera.grid;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenritra.selfiecamera.R;

/**
 * The guide dialog: a title, a text, a picture and two buttons. An empty button name keeps the
 * layout's word.
 */
public class SettingDialog extends Dialog {
	private Context context;
	private String mTitle, mContent, leftName, rightName;
	private View.OnClickListener mLeftClickListener, mRightClickListener;
	private int drawable;

	public SettingDialog(Context context, String title, String content, String leftStr, String rightStr,
			View.OnClickListener LeftListener, View.OnClickListener RightListener, int drawable) {
		super(context, R.style.ThemeTransparent);
		this.context = context;
		mTitle = title;
		mContent = content;
		leftName = leftStr;
		rightName = rightStr;
		mLeftClickListener = LeftListener;
		mRightClickListener = RightListener;
		this.drawable = drawable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_dialog);
		// The font file is read from assets again each time onCreate runs.
		Typeface mFace = Typeface.createFromAsset(context.getAssets(), "fonts/AN-Regular.otf");
		TextView title = (TextView) findViewById(R.id.tv_title);
		TextView content = (TextView) findViewById(R.id.tv_msg);
		title.setTypeface(mFace);
		content.setTypeface(mFace);
		title.setText(mTitle);
		content.setText(mContent);
		((ImageView) findViewById(R.id.iv_setting)).setImageResource(drawable);
		// btn_posi is the left button and btn_nega the right one, each paired with the listener
		// passed in that position.
		Button left = (Button) findViewById(R.id.btn_posi);
		Button right = (Button) findViewById(R.id.btn_nega);
		// A null or empty name leaves the button with the text the layout gives it.
		if (leftName != null && leftName.length() > 0)
			left.setText(leftName);
		if (rightName != null && rightName.length() > 0)
			right.setText(rightName);
		// A click runs only the given listener; nothing here closes the dialog, so a listener that
		// should close it must call dismiss itself.
		left.setOnClickListener(mLeftClickListener);
		right.setOnClickListener(mRightClickListener);
	}
}
