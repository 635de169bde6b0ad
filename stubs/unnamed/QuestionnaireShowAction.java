package unnamed;

import android.content.Context;

// Stand-in for the questionnaire SDK's show action: posts the questionnaire notification and tells the listener.
public class QuestionnaireShowAction implements Runnable {
    private final Questionnaire questionnaire;
    private final Context context;
    private final QuestionnaireListener listener;
    private final QuestionnaireNotification.Params params;

    public QuestionnaireShowAction(Questionnaire questionnaire, Context context, QuestionnaireListener listener,
                                   QuestionnaireNotification.Params params) {
        this.questionnaire = questionnaire;
        this.context = context;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        QuestionnaireNotification.show(context, params, questionnaire.iconRes);
        listener.onShown();
    }
}
