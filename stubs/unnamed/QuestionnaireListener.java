package unnamed;

import android.content.Context;

// Stand-in for the questionnaire SDK's listener: counts the questionnaires shown.
public class QuestionnaireListener {
    public static int shownCount;
    public final Questionnaire questionnaire;
    public final Context context;

    public QuestionnaireListener(Questionnaire questionnaire, Context context) {
        this.questionnaire = questionnaire;
        this.context = context;
    }

    public void onShown() {
        shownCount++;
    }
}
