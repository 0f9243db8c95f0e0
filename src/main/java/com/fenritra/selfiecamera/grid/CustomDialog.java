/*
 * Shows a dialog built from the custom_dialog layout, with a title, a message and two buttons, and
 * sets a font from the app's assets on both text views. The constructors only store the texts and
 * listeners. No view is touched until onCreate inflates the layout, finds the views, fills in the
 * text and then attaches the listeners. That order matters, because the private setters use view
 * fields that only setLayout assigns.
 */
package com.fenritra.selfiecamera.grid;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenritra.selfiecamera.R;

public class CustomDialog extends Dialog{
	private Context context;
	private String mTitle = null, mContent = null;
	private TextView mTitleView, mContentView;
	private View.OnClickListener mLeftClickListener = null;
	private View.OnClickListener mRightClickListener = null;
	private Button mLeftButton, mRightButton;
	String leftName,rightName;

	public CustomDialog(Context context) {
		super(context, R.style.ThemeTransparent);
		this.context = context;
	}


	public CustomDialog(Context context ,String title ,String content ,String posiStr ,String negaStr ,View.OnClickListener LeftListener ,View.OnClickListener RightListener) {
		super(context, R.style.ThemeTransparent);
		this.context = context;
		mTitle = title;
		mContent = content;
		mLeftClickListener = LeftListener;
		mRightClickListener = RightListener;
		leftName = posiStr;
		rightName = negaStr;
	}

	/**
	 * Leaves mContent and the right listener null, so onCreate wires up the left button only.
	 */
	public CustomDialog(Context context ,String title ,View.OnClickListener LeftListener) {
		super(context, R.style.ThemeTransparent);
		this.context = context;
		mTitle = title;
		mLeftClickListener = LeftListener;
	}


	/**
	 * Both listeners are attached only when both are non-null, and a lone right listener is
	 * ignored. When the left listener is null, no button gets a listener.
	 */
	private void setClickListener(View.OnClickListener LeftListener ,View.OnClickListener RightListener){
		if(LeftListener != null && RightListener != null){
			mLeftButton.setOnClickListener(LeftListener);
			mRightButton.setOnClickListener(RightListener);
		}else if(LeftListener != null && RightListener == null){
			mLeftButton.setOnClickListener(LeftListener);
		}
	}

	private void setContent(String data){
		mContentView.setText(data);
	}

	/**
	 * Must run after setContentView, since findViewById searches the inflated layout. The font is
	 * decoded from assets again each time the dialog is created.
	 */
	private void setLayout(){
		mTitleView =(TextView) findViewById(R.id.tv_title);
		mContentView = (TextView) findViewById(R.id.tv_msg);
		Typeface mFace = Typeface.createFromAsset(context.getAssets(), "fonts/AN-Regular.otf");
		mTitleView.setTypeface(mFace);
		mContentView.setTypeface(mFace);
		mLeftButton = (Button) findViewById(R.id.btn_posi);
		mRightButton = (Button) findViewById(R.id.btn_nega);
	}

	private void setTitle(String data){
		mTitleView.setText(data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		setLayout();
		setTitle(mTitle);
		setContent(mContent);
		setClickListener(mLeftClickListener, mRightClickListener);
	}
}
