/*
 * Shows either a registration form, a login form or goes straight to MainActivity, chosen from the
 * "LoginPreference" shared preferences. On each creation it first empties Error.txt under the
 * app's internal files directory, then starts a logcat process that writes into that file. The
 * static logcatProcess is shared across instances, so a later onCreate stops the process an
 * earlier one started. Each form swaps the whole content view, checks trimmed input locally, and,
 * when a connection exists, sends a URL-encoded body through RequestTask with a ResponseHandler
 * while progressDialog is shown.
 */
package melsavia.melsavia;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.tips.Connectivity;
import app.tips.RequestTask;
import app.tips.ResponseHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EntryActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Static so it outlives the activity instance that started it.
     */
    private static Process logcatProcess;

    /**
     * Each submit of either form replaces this with a new dialog; it is public, so code outside
     * this class can reach it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once; with cancelable off, the dialog
        // closes only through No, which just dismisses it, or Yes, which finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setNegativeButton("No", null);
        DialogInterface.OnClickListener yesClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        };
        builder.setPositiveButton("Yes", yesClick);
        builder.setMessage("Do you really want to exit");
        builder.show();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**clear the previous error
         * in the error file
         * */
        try{
            // The folder is created first because FileWriter cannot open a file whose parent
            // directory is missing; any IOException is swallowed so startup carries on.
            File appDir = getFilesDir();
            File dir = new File(appDir, "melsavia");
            File errorFile = new File(dir, "Error.txt");
            if(!dir.exists()){
                dir.mkdirs();
            }
            // Append mode false truncates the file, so writing an empty string leaves it at zero
            // length.
            FileWriter writer = new FileWriter(errorFile, false);
            writer.write("");//delete  previous content
            writer.flush();
            writer.close();
        }catch (IOException io){

        }


        /** redirect logcat output to the error file */
        File appDir = getFilesDir();
        // The same path is rebuilt here as the logcat target.
        File dir = new File(appDir, "melsavia");
        File errorFile = new File(dir, "Error.txt");

        try { // catch logs to file
            // The logcat process of an earlier launch is stopped before this one starts its own.
            if(logcatProcess!=null) logcatProcess.destroy();
            // "logcat -c" clears the existing log buffer, so the file starts with entries from
            // this launch.
            Runtime.getRuntime().exec("logcat -c");
            // "-v time" prefixes each log line with a timestamp and "-f" sends output to the file;
            // the handle is kept so the next onCreate can destroy it.
            logcatProcess = Runtime.getRuntime().exec("logcat -v time -f"+errorFile.getAbsolutePath());
        } catch (IOException e) {
            // If starting logcat throws, one line is appended to a separate Error.txt under the
            // "odds" folder; append mode true keeps earlier failures there.
            try{
                System.out.println("Writing (Error in runtime)");
                File oddsDir=new File(getFilesDir(), "odds");
                if(!oddsDir.exists()){
                    oddsDir.mkdirs();
                }
                File oddsFile=new File(oddsDir,"Error.txt");

                FileWriter fileWriter = new FileWriter(oddsFile,true);
                BufferedWriter bufferedWriter=new BufferedWriter(fileWriter);
                bufferedWriter.append("Error in runtime");
                bufferedWriter.newLine();
                bufferedWriter.close();

            }catch (IOException ie){

            }
        }


        setContentView(R.layout.intro);
        /**Check if saved Credentials*/
        SharedPreferences prefs=getSharedPreferences("LoginPreference",MODE_PRIVATE);
        // A saved username longer than 3 characters counts as saved credentials, e.g. "abcd" has
        // length 4; the default "" has length 0 and leads to registration.
        if(prefs.getString("username","").length()>3){

            boolean logged=prefs.getBoolean("logged",false);
            // With "logged" true the user skips both forms; finish removes this screen, so Back
            // from MainActivity does not return here.
            if(logged){
                //user is logged
                Intent intent=new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
            }else{
                /** load login form*/
                showLoginForm();
            }



        }else{
            /**load register**/
            showRegisterForm();
        }
    }

    /**
     * setContentView replaces the whole layout, so listeners are attached again each time;
     * switching forms through the register or login link loses anything typed.
     */
    public final void showLoginForm() {
        setContentView(R.layout.login);

        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRegisterForm();
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText usrEt=findViewById(R.id.user);
                EditText pwdEt=findViewById(R.id.password);
                String user=usrEt.getText().toString();
                String pwd=pwdEt.getText().toString();
                String error="";
                String trimmedUser=user.trim();
                String trimmedPwd=pwd.trim();
                // Both fields need at least 5 characters after trimming; messages accumulate, each
                // starting with a newline so they show on separate lines.
                if(trimmedUser.length()<5){
                    error="\nUsername/email invalid";
                }
                if(trimmedPwd.length()<5){
                    error= error+"\nPassword invalid";
                }
                // error stays "" when every check passes, and any single message trims to more
                // than 5 characters ("Password invalid" is 16), so any failed check shows the
                // errors and sends nothing.
                if(error.trim().length()>5){
                    TextView errorTv=findViewById(R.id.error);
                    errorTv.setText(error);
                }else {
                    if(Connectivity.isConnected(EntryActivity.this)){
                        String data;
                        try{
                            data= URLEncoder.encode("email_username","UTF-8")+"="+ URLEncoder.encode(trimmedUser,"UTF-8")+"&";
                            data+=URLEncoder.encode("login_user","UTF-8")+"="+ URLEncoder.encode("login","UTF-8")+"&";
                            data+=URLEncoder.encode("password","UTF-8")+"="+ URLEncoder.encode(trimmedPwd,"UTF-8");

                            String url="https://melsavia.mblog.co.ke/login_user.php";
                            progressDialog = new ProgressDialog(
                                    EntryActivity.this, R.style.progressDialogColor);
                            progressDialog.setMessage("Authenticating...Please wait");
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(true);

                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                            // Login passes 2 to ResponseHandler, while registration passes 1;
                            // RequestTask gets the body, the URL and that handler.
                            ResponseHandler rh=new ResponseHandler(EntryActivity.this,2);
                            new RequestTask(EntryActivity.this,data,url,rh).start();
                        }catch (UnsupportedEncodingException un){
                            un.printStackTrace();
                        }

                    }else{
                        // Without a connection a long Snackbar is shown instead; its OK action has
                        // an empty listener, so tapping it only dismisses the bar.
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.layout), "No internet connection", Snackbar.LENGTH_LONG)
                                .setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        int textColor=getResources().getColor(android.R.color.holo_red_light);
                        // The action text is turned red by reaching into the Snackbar's view: its
                        // first child is cast to SnackbarContentLayout to get the action TextView,
                        // which relies on the Material library's internal layout.
                        TextView textView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
                        textView.setTextColor(textColor);
                        snackbar.show();
                    }
                }
            }
        });
    }
    /**
     * Built the same way as the login form: the layout is replaced, the link switches back, and
     * the button validates before sending.
     */
    public final void showRegisterForm() {
        setContentView(R.layout.register);
        TextView loginTv=findViewById(R.id.login);
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoginForm();
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText phoneEt=findViewById(R.id.phone);
                EditText pwdEt=findViewById(R.id.password);
                EditText confirmEt=findViewById(R.id.confirm);
                EditText emailEt=findViewById(R.id.email);
                EditText usernameEt=findViewById(R.id.username);
                String phone=phoneEt.getText().toString();
                String pwd=pwdEt.getText().toString();
                String confirm=confirmEt.getText().toString();
                String email=emailEt.getText().toString();
                String username=usernameEt.getText().toString();
                String error="";
                String trimmedPhone=phone.trim();
                String trimmedPwd=pwd.trim();
                String trimmedConfirm=confirm.trim();
                String trimmedEmail=email.trim();
                String trimmedUsername=username.trim();

                // Phone needs at least 10 characters after trimming; its characters are not
                // checked to be digits.
                if(trimmedPhone.length()<10){
                    error="\nPhone invalid";
                }
                if(trimmedPwd.length()<5){
                    error= error+"\nPassword too short";
                }
                // The trimmed password and confirmation must be equal, so they can differ only in
                // surrounding whitespace.
                if(!trimmedPwd.equals(trimmedConfirm)){
                    error= error+"\nPassword do not match";
                }
                if(!trimmedEmail.contains("@")||!trimmedEmail.contains(".")||trimmedEmail.indexOf('@')>trimmedEmail.lastIndexOf('.')){
                    error= error+"\nInvalid email";
                }
                if(trimmedUsername.length()<5){
                    error= error+"\nToo short username";
                }
                // As in the login form, any single message is longer than 5 characters after
                // trimming, so any failed check blocks the request.
                if(error.trim().length()>5){
                    TextView errorTv=findViewById(R.id.error);
                    errorTv.setText(error);
                }else {
                    if(Connectivity.isConnected(EntryActivity.this)){
                        String data;
                        try{
                            // Five encoded pairs, including the fixed register_user=register,
                            // joined by "&" as in login.
                            data= URLEncoder.encode("phonenumber","UTF-8")+"="+ URLEncoder.encode(trimmedPhone,"UTF-8")+"&";
                            data+=URLEncoder.encode("email","UTF-8")+"="+ URLEncoder.encode(trimmedEmail,"UTF-8")+"&";
                            data+=URLEncoder.encode("register_user","UTF-8")+"="+URLEncoder.encode("register","UTF-8")+"&";
                            data+=URLEncoder.encode("username","UTF-8")+"="+ URLEncoder.encode(trimmedUsername,"UTF-8")+"&";
                            data+=URLEncoder.encode("password","UTF-8")+"="+ URLEncoder.encode(trimmedPwd,"UTF-8");

                            String url="https://melsavia.mblog.co.ke/register_user.php";
                            progressDialog = new ProgressDialog(
                                    EntryActivity.this, R.style.progressDialogColor);
                            progressDialog.setMessage("Registering...Please wait");
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(true);

                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                            // Registration passes 1 to ResponseHandler; login uses 2.
                            ResponseHandler rh=new ResponseHandler(EntryActivity.this,1);
                            new RequestTask(EntryActivity.this,data,url,rh).start();
                        }catch (UnsupportedEncodingException un){
                            un.printStackTrace();
                        }

                    }else{
                        // Same red-action Snackbar as the login form when no connection exists.
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.layout), "No internet connection", Snackbar.LENGTH_LONG)
                                .setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });

                        int textColor=getResources().getColor(android.R.color.holo_red_light);
                        TextView textView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
                        textView.setTextColor(textColor);
                        snackbar.show();

                    }
                }
            }
        });
    }
}
