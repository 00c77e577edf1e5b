/*
 * Lets the user pick a gender. The current value from AccountManager preselects a radio button,
 * and any pick that passes the listener's tests returns "sexSelect" with RESULT_OK and finishes at
 * once, with no confirm button. Male is returned as 1 and female as 2.
 */
package com.fm1031.app.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.model.User;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;

public class ResetUserInfo extends APubActivity {

    public static final String TAG = "ResetUserInfo";
    private RadioGroup sexRadioGroup;
    /**
     * Read once, when the activity is constructed.
     */
    private User mobileUser = AccountManager.getInstance().getUser();
    private int selectIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_user_sex_v);
    }

    @Override
    public void initUi() {
        super.initUi();
        sexRadioGroup = (RadioGroup) findViewById(R.id.rusv_sex_rg);
        navTitleTv.setText("性别");
        navRightBtn.setVisibility(View.GONE);

        try {
            // "0" and "2" check female, "1" and any other number check male; a non-numeric or null
            // value throws NumberFormatException, which is caught and leaves no button checked.
            switch (Integer.valueOf(mobileUser.sex)) {
                case 0:
                    sexRadioGroup.check(R.id.rusv_femal_rb);
                    break;
                case 1:
                    sexRadioGroup.check(R.id.rusv_male_rb);
                    break;
                case 2:
                    sexRadioGroup.check(R.id.rusv_femal_rb);
                    break;
                default:
                    sexRadioGroup.check(R.id.rusv_male_rb);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void doPost() {

    }

    @Override
    public boolean filter() {
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The male button maps to 1; the female button, or any other id, maps to 0.
                switch (checkedId) {
                    case R.id.rusv_male_rb:
                        selectIndex = 1;
                        break;
                    case R.id.rusv_femal_rb:
                        selectIndex = 0;
                        break;

                    default:
                        selectIndex = 0;
                        break;
                }
                Log.i(TAG, "setOnCheckedChangeListener=" + selectIndex);
                // Male returns a result only when the stored value is not already "1".
                if (selectIndex == 1
                        && !("" + selectIndex).equals(mobileUser.sex)) {
                    updateUserInfo();
                    Log.i(TAG, "selectIndex1" + mobileUser.sex);
                }
                // For 0 the second test always holds, because the stored value cannot equal both
                // "0" and "2", so choosing female always returns a result.
                if ((selectIndex == 0 || selectIndex == 2)
                        && (!("" + selectIndex).equals(mobileUser.sex) || !"2".equals(mobileUser.sex))) {
                    updateUserInfo();
                    Log.i(TAG, "selectIndex0" + mobileUser.sex);
                }
            }
        });
    }

    private void updateUserInfo() {
        // 女性以 2 返回
        int i = selectIndex == 0 ? 2 : selectIndex;
        Intent intent = new Intent();
        intent.putExtra("sexSelect", i);
        setResult(RESULT_OK, intent);
        finish();
    }
}
