/*
 * Checks the keyword typed on the nearby-search screen before handing it to the activity's search.
 */
package com.fentaro.ui.left;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gartavex.R;
import com.gartavex.ui.App;

final class SearchClickListener implements View.OnClickListener {

    final WYXCAct activity;

    SearchClickListener(WYXCAct activity)
    {
       this.activity = activity;
    }

    public final void onClick(View view)
    {
        String keyword = ((EditText)activity.findViewById(R.id.keyword_edit)).getText().toString();
       // TextUtils.isEmpty is true only for null or zero length, so an empty field shows a prompt
       // toast while whitespace-only text is still searched.
       if(TextUtils.isEmpty(keyword))
        {
            App.showToast("\u8BF7\u8F93\u5165\u5173\u952E\u5B57");
        } else
        {
            activity.searchNearby(keyword);
        }
    }
}
