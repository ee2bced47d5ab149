/*
 * Opens an SSH shell to a device on a background thread and lets the user run one typed command at
 * a time through it, showing each reply in a text view. onCreate binds the views, applies the
 * optional "name" and "password" extras over the defaults, then loginDevice runs loginBySsh off
 * the UI thread. The enter button stores the typed text in command and starts a CommandThread that
 * writes it to the shell channel. Both worker paths report back only by posting Message codes to
 * handler, which dismisses the matching LoadingDialog and shows a toast or the output; on login
 * failure it also closes the screen. The session and channel fields are written by the login
 * thread and read by the command thread and by onDestroy, which drops queued messages before
 * disconnecting.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.constant.DeviceConstants;
import com.huawei.acceptance.libcommon.tools.session.SessionCache;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.R;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 远程登录设备
 */
public class ApToolRemoteLogin extends LoginBaseActivity
{

    private final AppLogger logger = AppLogger.getInstance();

    private EditText commandInput;

    private Button enterButton;

    private TextView outputView;

    /**
     * Shown while loginBySsh runs and dismissed by handler codes 1, 2 and 3.
     */
    private LoadingDialog loginDialog;

    /**
     * Created anew on every executeCommand call and dismissed by handler codes 4 and 5.
     */
    private LoadingDialog commandDialog;

    //终端默认host
    private String host = DeviceConstants.HOST;

    //终端默认端口号
    private String port = "22";

    //终端默认用户名
    private String userName = "admin";

    //终端默认密码，存放在缓存中
    private String password = SessionCache.DEFAULT_PASSWORD;

    //远程发送的命令
    private String command;

    /**
     * Set on the login thread and read by disconnect on the UI thread.
     */
    private Session session = null;

    /**
     * Stays null until a shell channel has connected, so runCommand reports code 4 if a command is
     * sent before login has succeeded.
     */
    private ChannelShell channel = null;

    /**
     * Fetched again from the channel on every command rather than once after login.
     */
    private InputStream inputStream = null;

    private OutputStream outputStream = null;

    /**
     * Passes the default password to SessionCache.checkValue; intent extras can replace it later
     * in initData.
     */
    public ApToolRemoteLogin()
    {
        SessionCache.checkValue(password);
    }

    /**
     * Each press of the enter button starts a fresh instance, which runs runCommand once and then
     * ends.
     */
    class CommandThread extends Thread
    {
        public CommandThread()
        {
            super.setName("MyCommandThread");
        }

        @Override
        public void run()
        {
            runCommand();
        }
    }

    /**
     * The dialog is shown before the worker starts, so it already exists when a code 4 or 5
     * message dismisses it; touching outside cannot close it.
     */
    private void executeCommand()
    {
        commandDialog = new LoadingDialog(this, R.style.dialog);
        commandDialog.setCanceledOnTouchOutside(false);
        commandDialog.setMessage(ResourceUtil.getString(R.string.wlan_remote_login_executing_command, this));
        commandDialog.show();
        new CommandThread().start();
    }

    /**
     * Writes command plus a newline as UTF-8 bytes, then reads whatever the shell has buffered.
     * Output is posted as code 5 with the bytes in obj and the byte count under "Length"; every
     * failure is posted as code 4.
     */
    private void runCommand()
    {
        if (null == channel)
        {
            logger.log("error", "channel is null while deal command.");
            Message msg = Message.obtain();
            msg.what = 4;
            handler.sendMessage(msg);
            return;
        }
        try
        {
            inputStream = channel.getInputStream();
            outputStream = channel.getOutputStream();
            if (null == inputStream || null == outputStream)
            {
                Message msg = Message.obtain();
                msg.what = 4;
                handler.sendMessage(msg);
                logger.log("error", "input or output stream is null while deal command.");
                return;
            }

            // The three fixed 1.5 s pauses, about 4.5 s in all, give the shell time to answer, and
            // only output that has arrived by then is read.
            Thread.sleep(1500);
            StringBuilder cmd = new StringBuilder();
            cmd.append(command).append("\n");
            outputStream.write(cmd.toString().getBytes("UTF-8"));
            Thread.sleep(1500);
            outputStream.flush();
            Thread.sleep(1500);

            // If nothing is buffered after the pauses, no message is posted.
            if (inputStream.available() > 0)
            {
                // The buffer is sized from available() at this moment, and read may fill fewer
                // bytes, so the handler decodes only the returned count.
                byte[] data = new byte[inputStream.available()];
                int es = inputStream.read(data);
                // A return of -1 means end of stream; the thrown IOException is turned into code 4
                // by the catch below.
                if (es < 0)
                {
                    throw new IOException("network error.");
                }
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("Length", es);
                msg.setData(bundle);
                msg.obj = data;
                msg.what = 5;
                handler.sendMessage(msg);
            }
        }
        catch (Exception e)
        {
            // Also catches InterruptedException from the sleeps, so every failure on this thread
            // surfaces as code 4.
            Message msg = Message.obtain();
            msg.what = 4;
            handler.sendMessage(msg);
            logger.log("error", "dealCommandThread error");
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread. Codes are 1 for login failed, 2 for login succeeded, 3
     * to dismiss the login dialog, 4 for command failed and 5 for command output.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Drops messages that arrive while the activity is closing, so no dialog or toast is
            // touched after finish.
            if (isFinishing())
            {
                return;
            }

            switch (msg.what)
            {
                // A failed login shows a toast and closes the screen, because commands need the
                // channel.
                case 1:
                    loginDialog.dismiss();
                    ToastUtil2.getInstance().showToast(ApToolRemoteLogin.this, R.string.wlan_diagnose_login_device_fail);
                    logger.log("error", "Fail to remote login device.");
                    finish();
                    break;
                case 2:
                    loginDialog.dismiss();
                    logger.log("error", "Succ to remote login device.");
                    break;
                case 3:
                    loginDialog.dismiss();
                    break;
                case 4:
                    commandDialog.dismiss();
                    ToastUtil2.getInstance().showToast(ApToolRemoteLogin.this, "command execute fail.");
                    break;
                case 5:
                    commandDialog.dismiss();
                    Bundle data = msg.getData();
                    int length = data.getInt("Length");
                    byte[] mess = (byte[]) msg.obj;
                    try
                    {
                        // ISO-8859-1 maps each byte to one character, so a length of 3 gives three
                        // characters plus the appended newline. Each reply replaces the previous
                        // text rather than adding to it.
                        String commandMess = new String(mess, 0, length, "iso8859-1") + "\n";
                        outputView.setText(commandMess);
                    }
                    catch (Exception e)
                    {
                        logger.log("error", "parse command output error.");
                        outputView.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Closes the channel before the session; the null checks cover a login that never got that
     * far.
     */
    private void disconnect()
    {
        if (null != channel && channel.isConnected())
        {
            channel.disconnect();
        }
        if (null != session && session.isConnected())
        {
            session.disconnect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_tool_remote_login);
        initView();
        initData();
    }

    private void initView()
    {
        commandInput = findViewById(R.id.activity_ap_tool_remote_login_command);
        enterButton = findViewById(R.id.activity_ap_tool_remote_login_bt_enter);
        outputView = findViewById(R.id.activity_ap_tool_remote_login_output);
        TitleBar titleBar = findViewById(R.id.title);
        titleBar.setBack(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_diagnose_command, this));
    }

    /**
     * The extras replace the defaults only when they are non-empty, and they must be applied
     * before loginDevice starts the connection.
     */
    private void initData()
    {
        //执行命令.
        enterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                command = commandInput.getText().toString();
                executeCommand();
            }
        });

        String name = getIntent().getStringExtra("name");
        if (!NetworkStrings.isNullOrEmpty(name))
        {
            this.userName = name;
        }
        String pd = getIntent().getStringExtra("password");
        if (!NetworkStrings.isNullOrEmpty(pd))
        {
            this.password = pd;
        }
        // Built before loginDevice because both loginDevice and the handler use it.
        loginDialog = new LoadingDialog(ApToolRemoteLogin.this, R.style.dialog);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDevice();
    }

    private void loginDevice()
    {
        loginDialog.setMessage(ResourceUtil.getString(R.string.wlan_login_device, this));
        loginDialog.show();
        Thread loginThread = new Thread()
        {
            @Override
            public void run()
            {
                loginBySsh();
            }

        };
        loginThread.setName("login");
        // Logs runtime errors from loginBySsh, such as a NumberFormatException from parsing port;
        // no message is posted for these.
        loginThread.setUncaughtExceptionHandler((t, e) -> AppLogger.getInstance().log("error", "loginDeviceBySSH error!"));
        loginThread.start();
    }

    /**
     * Host key checking is turned off in the session config so that an unknown device key does not
     * abort connect. A JSchException from any step is posted as code 1.
     */
    private void loginBySsh()
    {
        JSch jsch = new JSch();
        try
        {
            logger.log("error", "Begin to remote login device.");
            // The port string "22" is parsed to the int 22.
            session = jsch.getSession(userName, host, Integer.parseInt(port));
            session.setPassword(password);
            Properties config = new Properties();
            config.setProperty("StrictHostKeyChecking", "no");
            session.setConfig(config);
            // Waits up to 30000 ms, that is 30 s, for the connection before throwing.
            session.connect(30000);
            Channel nonSecurityChannel = session.openChannel("shell");
            Message msg = Message.obtain();
            if (null == nonSecurityChannel)
            {
                msg.what = 1;
            }
            else
            {
                // A "shell" channel from JSch is a ChannelShell, which runCommand needs for its
                // streams.
                this.channel = (ChannelShell) nonSecurityChannel;
                channel.connect();
                msg.what = 2;
            }
            handler.sendMessage(msg);
        }
        catch (JSchException e)
        {
            Message msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
            logger.log("error", "loginDeviceBySSH error!");
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (handler != null)
        {
            // Passing null removes every pending message, so no handler code runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        disconnect();
    }
}
