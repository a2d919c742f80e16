package report.upload;

import android.content.Context;
import android.text.TextUtils;

import app.config.remote.ConfigHolder;

/** The agreement settings: how strictly the agreement screen asks, and where each agreement is read. */
public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The agreement level 1..6 of the settings; -1 when they give none. */
    public int getAgreementLevel() {
        return ConfigHolder.getInstance().getInt("agreement_level", -1);
    }

    public void openUserAgreement(Context context, int companyIndex) {
        open(context, "user_agreement_url", companyIndex);
    }

    public void openPrivacyPolicy(Context context, int companyIndex) {
        open(context, "privacy_policy_url", companyIndex);
    }

    public void openChildPolicy(Context context, int companyIndex) {
        open(context, "child_policy_url", companyIndex);
    }

    private void open(Context context, String name, int companyIndex) {
        String url = ConfigHolder.getInstance().getValue(name + companyIndex);
        if (!TextUtils.isEmpty(url)) {
            ConfigHolder.getInstance().openLink(context, url);
        }
    }
}
