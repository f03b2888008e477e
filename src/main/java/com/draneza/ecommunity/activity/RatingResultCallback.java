/*
 * After the rating request succeeds, returns the three scores to the caller as string extras with
 * RESULT_OK and closes RepairRatingActivity.
 */
package com.draneza.ecommunity.activity;

import android.app.Activity;
import android.content.Intent;

import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class RatingResultCallback extends ResultHandler<String> {

    final RepairRatingActivity activity;

    RatingResultCallback(RepairRatingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        Intent intent = new Intent();
        // Appending "" turns each score into its string form, e.g. 4 becomes "4", so callers must
        // read these extras as strings.
        intent.putExtra("processingSpeed", activity.speedScore + "");
        intent.putExtra("serviceAttitude", activity.attitudeScore + "");
        intent.putExtra("result", activity.resultScore + "");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
