/*
 * Reacts to each edit of the search box: the text is trimmed and any queued suggestion message
 * (what 1) on the view's uiHandler is removed. Empty text hides the cancel button and result
 * container and calls showLocalSuggest; other text starts the suggestion task with the encoded
 * text, whose callback builds SearchSuggestions and posts them as what 1 to uiHandler, where
 * UiHandler calls showSuggestions.
 */
package com.iqiyi.video.search.home;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.SearchSuggestion;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.basecore.utils.StringUtils;

/**
 * Typing asks for suggestions of the text; an empty box shows the history and hot words again.
 */
final class SearchTextWatcher implements TextWatcher {
    final PhoneSearchView view;

    SearchTextWatcher(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable counts as empty, and trimming makes whitespace-only text empty too:
        // typing "  " shows the local suggestions and sends no request.
        final String text = s == null ? "" : s.toString().trim();
        // Removed before anything else, so suggestions for older text that are still queued never
        // appear after the box changed or was cleared.
        view.uiHandler.removeMessages(1);
        if (StringUtils.isEmpty(text)) {
            view.updateCancelButton(false);
            view.setResultContainerVisible(false);
            view.showLocalSuggest(true);
            view.updateBackgroundColor(true);
            return;
        }
        view.updateCancelButton(true);
        view.updateBackgroundColor(false);
        IfaceDataTaskFactory.mIfaceSearchSuggestTask.todo(view.activity, "IfaceSearchSuggestTask",
                new AbsOnAnyTimeCallBack() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onPostExecuteCallBack(Object... objs) {
                        // The list is posted even when empty, so an empty or unparsable reply
                        // still reaches showSuggestions.
                        ArrayList<SearchSuggestion> suggestions = new ArrayList<SearchSuggestion>();
                        if (!StringUtils.isEmptyArray(objs)) {
                            // The reply may already be a list of words; otherwise the task's paras
                            // parses it, and a non-list result gives no suggestions.
                            Object words = objs[0] instanceof List ? objs[0]
                    : IfaceDataTaskFactory.mIfaceSearchSuggestTask.paras(view.activity, objs[0]);
                            if (words instanceof List) {
                                for (String word : (List<String>) words) {
                                    SearchSuggestion suggestion = new SearchSuggestion();
                                    suggestion.setName(word);
                                    suggestions.add(suggestion);
                                }
                            }
                        }
                        // uiHandler runs on the main looper, so the list reaches the view on the
                        // main thread whatever thread runs this callback.
                        view.uiHandler.obtainMessage(1, suggestions).sendToTarget();
                    }
                }, StringUtils.encoding(text));
    }
}
