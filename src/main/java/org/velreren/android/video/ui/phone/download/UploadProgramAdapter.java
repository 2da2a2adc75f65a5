package org.velreren.android.video.ui.phone.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

/**
 * The debug issue choices of the download page (download errors, SD card display, storage) as
 * check boxes; checking one selects the issue whose logs are collected.
 */
class UploadProgramAdapter extends RecyclerView.Adapter<UploadProgramAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }

    private final PhoneDownloadCardUI page;

    UploadProgramAdapter(PhoneDownloadCardUI page) {
        this.page = page;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setId(com.velreren.video.R.id.consult_problem_button);
        return new Holder(box);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String issue = page.issueOptions[position];
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(issue);
        holder.box.setTag(issue);
        holder.box.setOnCheckedChangeListener(page);
    }

    @Override
    public int getItemCount() {
        return page.issueOptions.length;
    }
}
