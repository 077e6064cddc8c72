package com.fenvabex.widgets.keboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.media.AudioManager;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenvabex.widgets.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Drives the keyboard inside the activity layout. The layout must contain parent_view, confirm_btn
 * and keyboard_view, or initViews fails.
 */
public class PlateKeyboardHelper {
	public interface ConfirmListener {
		public void onConfirm(PlateKeyboardHelper helper, String text);
	}

	/**
	 * True means the letter keyboard is showing; false means the province keyboard.
	 */
	private boolean alternateMode = false;
	private boolean hasPendingChar = false;
	private char pendingChar;
	private Keyboard provinceKeyboard, letterKeyboard, numberKeyboard;
	private int inputMode;
	private EditText inputField;
	private Activity activity;
	private View parentView;
	private MyKeyboardView keyboardView;
	private ConfirmListener confirmListener;

	public PlateKeyboardHelper(Activity activity) {
		this.activity = activity;
		initViews();
	}

	private void initViews() {
		parentView = activity.findViewById(R.id.parent_view);
		Button confirm = (Button) activity.findViewById(R.id.confirm_btn);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					// inputField is set only by attachInput, so attach an input before confirm can
					// be pressed.
					confirmListener.onConfirm(PlateKeyboardHelper.this, inputField.getText().toString());
				} else {
					hideKeyboard();
				}
			}
		});
		keyboardView = (MyKeyboardView) activity.findViewById(R.id.keyboard_view);
		provinceKeyboard = new Keyboard(activity, R.xml.province_abbreviation);
		letterKeyboard = new Keyboard(activity, R.xml.number_or_letters);
		numberKeyboard = new Keyboard(activity, R.xml.number);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(keyListener);
	}

	private boolean isDigits(String str) {
		// This is a substring test, so "" and runs such as "345" also count as digits.
		return "0123456789".contains(str);
	}

	/**
	 * 键盘切换
	 */
	private void toggleKeyboard() {
		// Callers that need a particular keyboard set alternateMode to the opposite value first,
		// so the flip lands on it.
		alternateMode = !alternateMode;
		if (alternateMode) {
			keyboardView.setKeyboard(letterKeyboard);
		} else {
			keyboardView.setKeyboard(provinceKeyboard);
		}
	}

	private void disableSystemKeyboard() {
		activity.getWindow().setSoftInputMode( //
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 屏蔽系统键盘
		String setSoftInputOnFocus = null;
		// The method name differs by API level. Below 14 neither exists, and the field falls back
		// to TYPE_NULL.
		if (Build.VERSION.SDK_INT >= 16) {
			setSoftInputOnFocus = "setShowSoftInputOnFocus";
		} else if (Build.VERSION.SDK_INT >= 14) {
			setSoftInputOnFocus = "setSoftInputShownOnFocus";
		}

		if (setSoftInputOnFocus == null) {
			inputField.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				Method method = EditText.class.getMethod(setSoftInputOnFocus, new Class[] { boolean.class });
				method.setAccessible(true);
				method.invoke(inputField, false);
			} catch (NoSuchMethodException run) { // Method is not found
				// Without the method, TYPE_NULL is the remaining way to keep the system keyboard
				// from opening.
				inputField.setInputType(InputType.TYPE_NULL);
				run.printStackTrace();
			} catch (IllegalAccessException run) { // Access Exception
				run.printStackTrace();
			} catch (IllegalArgumentException run) { // Wrong parameter
				run.printStackTrace();
			} catch (InvocationTargetException run) {
				run.printStackTrace();
			}
		}
		// Losing focus hides this keyboard. This replaces any focus listener already on the field.
		inputField.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideKeyboard();
				}
			}
		});

	}

	public void showKeyboard() {
		if (parentView != null) {
			if (parentView.getVisibility() == View.GONE) {
				parentView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置下次显示省份键盘时移到最前的字符
	 */
	public void setPendingChar(char pendingChar) {
		// Consumed and cleared by attachInput in modes 1 and 3 only.
		this.pendingChar = pendingChar;
		hasPendingChar = true;
	}

	private OnKeyboardActionListener keyListener = new OnKeyboardActionListener() {

		@Override
		public void swipeUp() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			playKeySound(primaryCode);
			Editable editable = inputField.getText();
			int start = inputField.getSelectionStart();
			switch (primaryCode) {
			case Keyboard.KEYCODE_DELETE:
				if (editable != null && editable.length() > 0) {
					// Deleting the last character in modes 1 and 2 goes back to the province
					// keyboard. Setting true makes the toggle flip to false.
					if (editable.length() == 1 && (inputMode == 1 || inputMode == 2)) {
						alternateMode = true;
						toggleKeyboard();
					}
					// Removes the character before the cursor; with the cursor at 0 nothing is
					// removed.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
				break;
			case Keyboard.KEYCODE_MODE_CHANGE:
				// Mode 3 stays on the province keyboard.
				if (inputMode != 3) {
					toggleKeyboard();
				}
				break;
			default:
				// Length is checked before inserting, so mode 1 reaches 9 characters and mode 2
				// reaches 8. E.g. length 8 in mode 1 still inserts.
				if (editable.length() > 8 && inputMode == 1) {// 车牌号限制
					return;
				}
				if (editable.length() > 7 && inputMode == 2) {
					return;
				}
				if (inputMode != 3) {
					editable.insert(start, Character.toString((char) primaryCode));
				} else {
					// Mode 3 holds one character, and each key press replaces it.
					editable.clear();
					editable.append(Character.toString((char) primaryCode));
				}
				// A Chinese first character in mode 1 sets false so the toggle switches to
				// letters.
				if (editable.length() == 1 && isChineseChar(editable.toString()) && inputMode == 1) {// 普通车牌号，第一位是汉字
					alternateMode = false;
					toggleKeyboard();
				}
				break;
			}
		}
	};

	private void playKeySound(int primaryCode) {
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			switch (primaryCode) {
			case Keyboard.KEYCODE_DELETE:
				am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
				break;
			case Keyboard.KEYCODE_CANCEL:
			// -4 is Keyboard.KEYCODE_DONE, which shares the return sound with cancel.
			case -4:
				am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
				break;
			case Keyboard.KEYCODE_MODE_CHANGE:
				am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
				break;

			default:
				am.playSoundEffect(AudioManager.FX_KEY_CLICK);
				break;
			}
		}
	}

	/**
	 * 根据汉字编码判断是否为汉字
	 * 
	 */
	private boolean isChineseChar(String str) {
		boolean temp = false;
		char charAt = str.charAt(0);
		// Accepts 0x4E00 through 0x9FA4, since U+9FA5 is excluded. Only the first char is read, so
		// an empty string throws.
		if (charAt >= 0x4E00 && charAt < 0x9FA5) {
			temp = true;
		}
		return temp;
	}

	/**
	 * 重置键盘，将需要检测的车牌号第一个字符往都前排
	 */
	private void moveKeyToFront(Character firstPos, Keyboard keyboard) {
		// Swaps only the x/y of the first matching key with the key now at the front (top-left)
		// place, where index 0 starts. List order and key codes stay unchanged.
		if (keyboard == null) {
			return;
		}
		List<Key> keys = keyboard.getKeys();
		int length = keys.size();
		for (int i = 0; i < length; i++) {
			Key key = keys.get(i);
			CharSequence label = key.label;
			if ("".equals(label.toString())) {
				continue;
			}
			if (label.equals(firstPos.toString())) {
				Key key0 = keys.get(0);
				for (Key other : keys) {
					if (other.y < key0.y || (other.y == key0.y && other.x < key0.x)) {
						key0 = other;
					}
				}
				int x = key.x;
				int y = key.y;
				int x0 = key0.x;
				int y0 = key0.y;
				key0.x = x;
				key0.y = y;
				key.x = x0;
				key.y = y0;
				break;
			}
		}
	}

	/**
	 * 数字键盘随机排序
	 * 
	 */
	private void shuffleDigitKeys(Keyboard keyboard) {
		if (keyboard == null) {
			return;
		}
		List<Key> keys = keyboard.getKeys();
		List<Key> teList = new ArrayList<Key>();
		int size = keys.size();
		for (int i = 0; i < size; i++) {
			Key key = keys.get(i);
			key.pressed = false;
			CharSequence label = key.label;
			if (label != null && isDigits(label.toString())) {
				teList.add(key);
			}
		}
		int digitSize = teList.size();
		List<ShuffledKey> shuffledKeys = new ArrayList<ShuffledKey>();
		LinkedList<ShuffledKey> numberList = new LinkedList<ShuffledKey>();
		// Code 48+i is the character '0'+i, paired with label i; ten digit keys give '0' to '9'.
		for (int i = 0; i < digitSize; i++) {
			numberList.add(new ShuffledKey(i + 48, i + ""));
		}
		Random random = new SecureRandom();
		// Each pick draws from the digitSize - i entries not yet taken (10, then 9, ... down to
		// 1), so no digit repeats.
		for (int i = 0; i < digitSize; i++) {
			int num = random.nextInt(digitSize - i);
			ShuffledKey shuffledKey = numberList.get(num);
			shuffledKeys.add(new ShuffledKey(shuffledKey.getCode(), shuffledKey.getLabel()));
			numberList.remove(num);
		}
		for (int i = 0, len = teList.size(); i < len; i++) {
			Key key = teList.get(i);
			ShuffledKey sk = shuffledKeys.get(i);
			key.label = sk.getLabel();
			// Only codes[0] is rewritten, keeping the label and primary code paired.
			key.codes[0] = sk.getCode();
		}

	}

	/**
	 * Binds the field and hides the system keyboard for it. Exceptions are printed and swallowed,
	 * so this returns even if setup failed. Modes outside 1-6 leave the current keyboard.
	 */
	public PlateKeyboardHelper attachInput(EditText editText, int mode) {
		try {
			inputField = editText;
			inputMode = mode;
			disableSystemKeyboard();
			switch (mode) {
			case 1:// 可输入字母与汉字，当输入一个字母/汉字时，键盘自动转为字母/汉字
				// A non-empty field in mode 1 starts on letters.
				if (editText.getText().length() >= 1) {
					keyboardView.setKeyboard(letterKeyboard);
				} else {
					keyboardView.setKeyboard(provinceKeyboard);
					if (hasPendingChar) {
						moveKeyToFront(pendingChar, provinceKeyboard);
						hasPendingChar = false;
					}
				}
				break;
			case 2:// 字母+数字
			case 4:// 可输入字母
				keyboardView.setKeyboard(letterKeyboard);
				break;
			case 3:// 汉字，选取车牌号第一个字时
				keyboardView.setKeyboard(provinceKeyboard);
				if (hasPendingChar) {
					moveKeyToFront(pendingChar, provinceKeyboard);
					hasPendingChar = false;
				}
				break;
			case 5:// 默认数字键盘
			case 6:// 随机数字键盘
				keyboardView.setKeyboard(numberKeyboard);
				if (mode == 6) {
					// Shuffles the shared numberKeyboard in place, so a later mode 5 attach shows
					// the shuffled layout too.
					shuffleDigitKeys(numberKeyboard);
				}
				break;
			}

		} catch (Exception x) {
			x.printStackTrace();
		}
		return this;
	}

	public void hideKeyboard() {
		if (parentView != null) {
			if (parentView.getVisibility() == View.VISIBLE) {
				parentView.setVisibility(View.GONE);
			}
		}
	}

	public PlateKeyboardHelper setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
		return this;
	}

	class ShuffledKey {
		private Integer code;
		private String label;

		ShuffledKey(Integer code, String label) {
			this.code = code;
			this.label = label;
		}

		public Integer getCode() {
			return code;
		}

		String getLabel() {
			return label;
		}
	}

}
