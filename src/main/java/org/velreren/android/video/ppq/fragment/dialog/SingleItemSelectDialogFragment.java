package org.velreren.android.video.ppq.fragment.dialog;

/**
 * 只有一个选项的选择框
 */
public class SingleItemSelectDialogFragment extends ItemSelectDialogFragment {
}
