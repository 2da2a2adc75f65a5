/*
 * Shows one list of strings from the launching Intent's extras. The ignore_list extra wins when
 * present; otherwise check_list is used, and the title names which list is displayed.
 */
package org.velreren.android.video.activitys;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.velreren.video.R;

import java.util.List;

/**
 * 显示列表
 */
public class IResearchTestListActivity extends ListActivity
{
    ArrayAdapter<String> adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 获取设定显示的列表
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // Keys match those written by IResearchTestActivity.openListActivity, which puts exactly
        // one of the two lists.
        List<String> mList = mBundle.getStringArrayList("ignore_list");
        if (mList != null)
        {
            setTitle("忽略列表");
            adapter = new ArrayAdapter<String>(IResearchTestListActivity.this,
                    R.layout.iresearch_test_list_dispatch_item, mList);
        }
        else
        {
            mList = mBundle.getStringArrayList("check_list");
            if (mList != null)
            {
                setTitle("验证列表");
                adapter = new ArrayAdapter<String>(IResearchTestListActivity.this,
                        R.layout.iresearch_test_list_dispatch_item, mList);
            }
        }

        // When neither list is present, adapter stays null and the list is shown empty.
        setListAdapter(adapter);
    }
}
