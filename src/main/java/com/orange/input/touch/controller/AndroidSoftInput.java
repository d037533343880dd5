/*
 * Wraps an Android EditText as an ISoftInput and reports edits, submit and cancel to the listener
 * given with each showSoftInput call. The constructor creates the field and, in portrait only,
 * posts a task to the main looper that builds a non-cancelable dialog around it. showSoftInput
 * then runs on the main looper: it shows that dialog if built, styles and fills the field, and
 * raises the keyboard. Either dialog button or a back key calls closeDialogAndInput, which hides
 * the keyboard and detaches the field so the next show can attach it again.
 */
package com.orange.input.touch.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.orange.input.softinput.ISoftInput;

public class AndroidSoftInput extends ISoftInput{
	
	protected Context mContext;
	protected InputMethodManager inputMethodManager;
	protected EditText editText ;
	/**
	 * Replaced on each showSoftInput call, so callbacks always go to the listener of the latest
	 * show; null disables them.
	 */
	protected OnSoftInputListener onSoftInputListener;
	/**
	 * 编辑栏触发对话框
	 */
	protected AlertDialog.Builder dialogBuilder;

	/**
	 * Installed on every show: the first back key on the field is consumed and swaps in the
	 * pass-through listener, so the next back key reaches the dialog.
	 */
	private View.OnKeyListener onBackKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
				 //设置成默认监听
				editText.setOnKeyListener(onDefaultKeyListener);				
				return true;
			}
			return false;
		}
	};
	/**
	 * Consumes nothing, so keys keep their default handling.
	 */
	private View.OnKeyListener onDefaultKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
		}
	};
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Reports the whole current text after each change, not just the changed range.
			if (onSoftInputListener != null) {
				onSoftInputListener.onTextChanged(s.toString());
			}			
		}
	};
	
	/**
	 * Needs a Context with resources, since the orientation is read here and again on every show.
	 */
	public AndroidSoftInput(Context context) {
		this.mContext = context; 
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);	
		initView();
		buidDialog();
	}
	
	protected void initView() {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT); 
		editText = new EditText(mContext); 
		// Stays unfocusable until show makes it focusable.
		editText.setFocusable(false);//刚开始不可编辑
		editText.setLayoutParams(layoutParams);
	}
	/**
	 * In landscape dialogBuilder stays null, so showSoftInput shows no dialog and only raises the
	 * keyboard for the field.
	 */
	protected void buidDialog() {
		// 获取当前设备为竖屏
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Both this task and showSoftInput's task go to the main looper's queue, so a builder
			// posted here is in place before any later show task runs.
			new Handler(Looper.getMainLooper()).post(new Runnable() {				
				@Override
				public void run() {
				    // 创建对话框
					dialogBuilder = new AlertDialog.Builder(mContext);
					dialogBuilder.setTitle("Please input").setView(editText);
					// The negative button, labelled "ok", submits, and the positive one, labelled
					// "cancel", cancels; both detach the field before notifying.
					dialogBuilder.setNegativeButton("ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										closeDialogAndInput();
										dialog.dismiss();
										fireTextSubmitListener();
									}
								}).setPositiveButton("cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											closeDialogAndInput();
											dialog.dismiss();
											fireTextCancelListener();
										}
									});
						dialogBuilder.create();
						// Outside taps do not close the dialog; only its buttons or the back key
						// do.
						dialogBuilder.setCancelable(false);
						dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Fires on both key down and key up of the back key, so this
								// cancel path can run twice for one press.
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									closeDialogAndInput();
									dialog.dismiss();
									fireTextCancelListener();
								}
								return false;
							}
						});	
				}
			});
		}
	}

	/**
	 * 编辑栏设置
	 */
	protected void setEditViewStyle(int type, int maxLength) {
		if (editText != null ) {
			// A maxLength of 8 caps input at 8 characters; zero or less clears every filter,
			// removing a limit left by an earlier show.
			if (maxLength > 0) {
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
			} else {
				editText.setFilters(new InputFilter[]{});
			}
			switch(type) {
			case 0:
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setTransformationMethod(null);
				break;
			case 1:
				// Password mode changes only the masking and keeps whatever input type an earlier
				// call set, for example number after a type 2 show.
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				break;
			case 2: 
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setTransformationMethod(null);
				break;
			default:
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setTransformationMethod(null);
				break;				
			}			
		}	

	}
	
	/**
	 * 弹出编辑栏
	 */
	protected void show(String hint,String text) {
		if (editText != null ){
			// A null hint or text becomes empty, so nothing from the previous show remains.
			if (hint != null) {
				editText.setHint(hint);
			} else {
				editText.setHint("");
			}
			
			if (text != null) {
				editText.setText(text);
			} else {
				editText.setText("");
			}
			
			//把光标放到内容最后
			Editable etext = editText.getText();  
			// Text "abc" puts the cursor at index 3.
			if (etext != null){
				editText.setSelection(etext.toString().length());
			}
					
			// Removing first keeps exactly one watcher registered however often the field is
			// shown.
			editText.removeTextChangedListener(mTextWatcher);
	        editText.addTextChangedListener(mTextWatcher);
					
			// Must follow setFocusable, or the focus request fails on the field that initView made
			// unfocusable.
			editText.setFocusable(true);
	        editText.requestFocus();	

			// 获取当前设备为竖屏
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {				
	        	// 显示软键盘
		        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
		        
			} else if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// In landscape the keyboard is requested for the field directly instead of being
				// toggled.
				inputMethodManager.showSoftInput(editText, 0);
			}
		}	
		
	}
	
	/**
	 * Safe to call from any thread, as all view work is posted to the main looper; hint and text
	 * may be null.
	 */
	@Override
	public void showSoftInput(final String hint,final String text,final int type,final int maxLength,final OnSoftInputListener onSoftInputListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// 显示对话框
				if (dialogBuilder != null) {
					dialogBuilder.show();
				}	
		        AndroidSoftInput.this.onSoftInputListener = onSoftInputListener;
		        editText.setOnKeyListener(onBackKeyListener);
				setEditViewStyle(type,maxLength);
				show(hint,text);		
			}
		});	
	}

	protected void fireTextCancelListener() {
		if (onSoftInputListener != null) {
			onSoftInputListener.onTextCancel();
		}		
	}
	protected void fireTextSubmitListener() {
		if (onSoftInputListener != null) {
			onSoftInputListener.onTextSubmit();
		}
	}

	/**
	 * May run more than once per close, as the back key handler does.
	 */
	public void closeDialogAndInput(){
		// The keyboard is hidden first: once detached, the field has no window token to name.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// The back key reaches the dialog's key listener twice (down and up), so the second call
		// finds the field already detached.
		ViewGroup parent = (ViewGroup) editText.getParent();
		if (parent != null) {
			parent.removeView(editText);
		}
	}
	public EditText getEditText() {
		return editText;
	}
}
