/*
 * Bank card display helpers. One picks a bank logo by matching substrings of a bank name. The
 * other attaches a TextWatcher that regroups a typed card number into blocks of four separated by
 * spaces, keeping the cursor near where the user typed. The watcher records the old length and
 * space count before each change, copies the new text in onTextChanged, and rebuilds it in
 * afterTextChanged.
 */
package com.jallevel.huihuibusiness.helper;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.jallevel.huihuibusiness.R;

public class BankCardHelper {

    /**
     * Tests the name against each bank with contains, top to bottom, so the first matching branch
     * wins. A name matching none gets the generic bank icon, and a null name throws
     * NullPointerException.
     */
    public static void setupBankImg(ImageView img, String namestr) {
        if (namestr.contains("东莞农村商业银行")) {
            img.setImageResource(R.mipmap.dgncyh);
        } else if (namestr.contains("东莞银行")) {
            img.setImageResource(R.mipmap.dgyh);
        } else if (namestr.contains("工商银行")) {
            img.setImageResource(R.mipmap.gsyh);
        } else if (namestr.contains("光大银行")) {
            img.setImageResource(R.mipmap.gdyh);
        } else if (namestr.contains("广东华兴银行")) {
            img.setImageResource(R.mipmap.gdhxyh);
        } else if (namestr.contains("广东农信")) {
            img.setImageResource(R.mipmap.gdnx);
        } else if (namestr.contains("广发银行")) {
            img.setImageResource(R.mipmap.gfyh);
        } else if (namestr.contains("广州农商银行")) {
            img.setImageResource(R.mipmap.gznsyh);
        } else if (namestr.contains("广州银行")) {
            img.setImageResource(R.mipmap.gzyh);
        } else if (namestr.contains("华夏银行")) {
            img.setImageResource(R.mipmap.hxyh);
        } else if (namestr.contains("建设银行")) {
            img.setImageResource(R.mipmap.jsyh);
        } else if (namestr.contains("交通银行")) {
            img.setImageResource(R.mipmap.jtyh);
        } else if (namestr.contains("民生银行")) {
            img.setImageResource(R.mipmap.msyh);
        } else if (namestr.contains("农业银行")) {
            img.setImageResource(R.mipmap.nyyh);
        } else if (namestr.contains("平安银行")) {
            img.setImageResource(R.mipmap.payh);
        } else if (namestr.contains("浦发银行")) {
            img.setImageResource(R.mipmap.pfyh);
        } else if (namestr.contains("兴业银行")) {
            img.setImageResource(R.mipmap.xyyh);
        } else if (namestr.contains("邮政储蓄银行")) {
            img.setImageResource(R.mipmap.yzcxyh);
        } else if (namestr.contains("招商银行")) {
            img.setImageResource(R.mipmap.zsyh);
        } else if(namestr.contains("中国银行")) {
            img.setImageResource(R.mipmap.zgyh);
        }else if (namestr.contains("中信银行")) {
            img.setImageResource(R.mipmap.zxyh);
        }
        else{
            img.setImageResource(R.mipmap.icon_bank_common);
        }

    }

    /**
     * The watcher's fields persist across every edit of this one EditText. isChanged is set only
     * when a reformat is due, and it also keeps the reformat's own setText from reformatting
     * again.
     */
    public static void bankCardNumAddSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {
           int beforeTextLength = 0;
           int onTextLength = 0;
           boolean isChanged = false;

           int location = 0;
           int konggeNumberB = 0;
           private char[] tempChar;
           private StringBuffer buffer = new StringBuffer();

           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               // Length and space count before the edit; the space count is compared later with
               // the rebuilt text to shift the cursor.
               beforeTextLength = s.length();
               if (buffer.length() > 0) {
                   buffer.delete(0, buffer.length());
               }
               konggeNumberB = 0;
               for (int i = 0; i < s.length(); i++) {
                   if (s.charAt(i) == ' ') {
                       konggeNumberB++;
                   }
               }
           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               onTextLength = s.length();
               buffer.append(s.toString());
               // Nothing is formatted when the length is unchanged or three or fewer characters
               // remain. It is also skipped when isChanged is already true, which happens when
               // setText below re-enters this watcher. That re-entry resets the flag, so the
               // nested afterTextChanged does nothing.
               if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                   isChanged = false;
                   return;
               }
               isChanged = true;
           }

           @Override
           public void afterTextChanged(Editable s) {
               if (isChanged) {
                   location = mEditText.getSelectionEnd();
                   int index = 0;
                   // Strips every space first; index advances only when nothing was removed, so
                   // adjacent spaces are all caught.
                   while (index < buffer.length()) {
                       if (buffer.charAt(index) == ' ') {
                           buffer.deleteCharAt(index);
                       } else {
                           index++;
                       }
                   }

                   index = 0;
                   int konggeNumberC = 0;
                   while (index < buffer.length()) {
                       // Each insert shifts later digits right, so spaces at 4, 9, 14 and 19 give
                       // groups of four. For example, 12345 becomes 1234 5, and 16 digits get
                       // three spaces.
                       if (index == 4 || index == 9 || index == 14 || index == 19) {
                           buffer.insert(index, ' ');
                           konggeNumberC++;
                       }
                       index++;
                   }

                   // Moves the cursor right by the spaces gained. Typing 5 after 1234 leaves the
                   // cursor at 5, which becomes 6, behind "1234 5". When spaces are lost, the
                   // position is kept.
                   if (konggeNumberC > konggeNumberB) {
                       location += (konggeNumberC - konggeNumberB);
                   }

                   tempChar = new char[buffer.length()];
                   buffer.getChars(0, buffer.length(), tempChar, 0);
                   String str = buffer.toString();
                   // Clamps the cursor into 0..length so setSelection always gets a valid index.
                   if (location > str.length()) {
                       location = str.length();
                   } else if (location < 0) {
                       location = 0;
                   }

                   mEditText.setText(str);
                   Editable etable = mEditText.getText();
                   Selection.setSelection(etable, location);
                   isChanged = false;
               }
           }
       });

    }
}
