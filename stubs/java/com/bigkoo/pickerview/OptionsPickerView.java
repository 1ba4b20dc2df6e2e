// Stand-in for Android-PickerView (com.bigkoo.pickerview) 2.x OptionsPickerView: one to three linked wheels of
// options in a bottom popup (a Dialog) with 取消/确定; 确定 reports the picked indexes to OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog dialog;
    private final TextView tvTitle;
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;

    private List<? extends List<T>> options2Items;
    private List<? extends List<? extends List<T>>> options3Items;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.pickerview_options, null);
        tvTitle = (TextView) root.findViewById(R.id.pickerview_title);
        wvOption1 = (WheelView) root.findViewById(R.id.options1);
        wvOption2 = (WheelView) root.findViewById(R.id.options2);
        wvOption3 = (WheelView) root.findViewById(R.id.options3);
        root.findViewById(R.id.pickerview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.pickerview_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), wvOption2.getCurrentItem(),
                            wvOption3.getCurrentItem());
                }
                dialog.dismiss();
            }
        });

        // The popup is an android.app.Dialog in this stub, unlike Android-PickerView 2.x, whose
        // pickers add their view to the activity's content view rather than opening a Dialog.
        dialog = new Dialog(context, R.style.pickerview_dialog);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.pickerview_dialog_animation);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /** With linkage the second wheel shows options2Items[picked 1st] and the third options3Items[1st][2nd]. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        updateOption2();
        if (linkage) {
            wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    updateOption2();
                }
            });
            wvOption2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    updateOption3();
                }
            });
        }
    }

    private void updateOption2() {
        if (options2Items == null) return;
        wvOption2.setAdapter(new ArrayWheelAdapter<>(listAt(options2Items, wvOption1.getCurrentItem())));
        updateOption3();
    }

    private void updateOption3() {
        if (options3Items == null) return;
        int option1 = wvOption1.getCurrentItem();
        List<? extends List<T>> level3 = option1 < options3Items.size()
                ? options3Items.get(option1) : Collections.<List<T>>emptyList();
        wvOption3.setAdapter(new ArrayWheelAdapter<>(listAt(level3, wvOption2.getCurrentItem())));
    }

    /** A parent with no children (e.g. a city without districts) gives an empty wheel. */
    private static <E> List<E> listAt(List<? extends List<E>> lists, int index) {
        return index < lists.size() ? lists.get(index) : Collections.<E>emptyList();
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wvOption1.setCyclic(cyclic1);
        wvOption2.setCyclic(cyclic2);
        wvOption3.setCyclic(cyclic3);
    }

    /** Indexes past the end of a wheel pick its last item. */
    public void setSelectOptions(int option1, int option2, int option3) {
        wvOption1.setCurrentItem(option1);
        updateOption2();
        wvOption2.setCurrentItem(option2);
        updateOption3();
        wvOption3.setCurrentItem(option3);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void show() {
        dialog.show();
    }
}
