/*
 * Sends a registration request in the background and reacts to the HTTP status it gets back.
 * onPreExecute shows a waiting indicator. doInBackground hands off to register, which stores the
 * request in the inherited restClient field. handleResult reads that field after the background
 * step, so it depends on register having run first. On success it saves the customer id and a
 * registration flag, then shows a confirmation leading to the main menu; any other status shows an
 * error message.
 */
package app.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ticketing.model.RegistrationResponse;
import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

public class RegisterTask extends ActivityTask<Void, Void, Void>
{
    private String email = null;
    
    private String password = null;

    
    /**
     * The activity must be a RegionActivity, because the pre- and post-execute steps cast it to
     * that type.
     */
    public RegisterTask(Activity activity, Context context, String email,
                String password)
    {
        super(activity, context);
        
        this.password = password;
        this.email = email;
    }

    
    @Override
    protected Void doInBackground(Void... params)
    {
        return register(params);
    }

    
    protected Void register(Void... params)
    {
        // The result goes into restClient instead of being returned, since the task's result type
        // is Void; handleResult reads it afterwards.
        restClient = ApiRequests.createActivationLink(email, password);
        return null;
    }

    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        ((RegionActivity) activity).showWaiting();
    }

    
    @Override
    protected void onPostExecute(Void result)
    {
        handleResult(result);
    }
    
    protected void handleResult(Void result)
    {
        super.onPostExecute(result);

        ((RegionActivity) activity).hideWaitingDialog();

        // Any 2xx status code means the registration succeeded
        if (restClient.getStatusCode() / 100 == 2)
        {
            // For status 201, 201 / 100 is 2, so this branch runs; 404 gives 4, and 199 gives 1,
            // so both go to the error branch.
            RegistrationResponse resp = new RegistrationResponse();
            resp.parseString(restClient.getResponseBody());
            
            FileStorage.saveText(context, "userid.dat", resp.getCustomerId());
            FileStorage.saveText(context, "regstatus.dat", "TRUE");
            
            Intent intent = new Intent();
            intent.setClass(context, IxroLorApplication.getInstance().mapClass(MainMenuActivity.class));
            
            MessageDialogBuilder builder =
                        new MessageDialogBuilder(context,
                                    context.getString(StringResources.msg_payment_registration_ok),
                                    intent);
            builder.showMessages();
           
        }
        else
        {
            showMessage(ApiRequests.resolveErrorMessage(context, restClient.getStatusCode(),
                        StringResources.message_unknown_error));
        }
    }
}
