/*
 * Catches exceptions that no thread handled, records them and shuts the app down. init stores the
 * previous default handler and installs this singleton in its place. On a crash, handleException
 * collects package and Build details into deviceInfo and writes them with the stack traces to a
 * timestamped text file. It then deletes .txt files from the internal files directory, after which
 * uncaughtException waits three seconds and calls ActivityStack's exitApp.
 */
package com.quavozo.freshmall.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.nostra13.universalimageloader.utils.L;
import com.quavozo.freshmall.app.ActivityStack;
import com.quavozo.freshmall.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The handler installed before init; uncaughtException passes the crash to it only when
     * handleException reports the crash as not handled.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    // 用来存储设备信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    // 用来格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private Context context;
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static CrashHandler instance;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // This stored context is what collectDeviceInfo and deleteOldCrashFiles use later, at
        // crash time.
        this.context = context;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause runs on the crashing thread before exitApp is called.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                L.e("CrashHandler", e.getLocalizedMessage());
            }
            ActivityStack.getInstance().exitApp();
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存日志文件.
     *
     * @return 总是返回true
     */
    private boolean handleException(Throwable ex) {
        // A null throwable is reported as handled and nothing is logged.
        if (ex == null) {
            return true;
        }
        // Starts a separate thread that prepares a Looper and runs its message loop, which keeps
        // running until that Looper is quit.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        // 收集设备参数信息
        collectDeviceInfo(context);
        // 保存日志文件
        saveCrashLog(ex);
        deleteOldCrashFiles(context);
        return true;
    }

    /*
	 * 删除以前的日志文件
	 */
    private void deleteOldCrashFiles(Context context) {
        // When listing fails or finds nothing, crashs is null or empty and no file is touched;
        // otherwise every .txt name found is deleted.
        String[] crashs = listCrashFiles(context);
        if (crashs != null && crashs.length > 0) {
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(crashs));
            Iterator<String> iterator = sortedFiles.iterator();
            //循环删除所有crash文件
            while (iterator.hasNext()) {
                File olderFile = new File(context.getFilesDir(), iterator.next());
                clearFile(olderFile);
                olderFile.delete();
            }
        }
    }

    private void clearFile(File olderFile) {
    }

    /**
     * File.list returns null when the directory cannot be read, which deleteOldCrashFiles checks
     * for; only names ending in .txt are kept.
     */
    private String[] listCrashFiles(Context context) {
        // 获取所有的crash文件名
        String[] fileNames = context.getFilesDir().list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (name.endsWith(".txt")) {
                    return true;
                }
                return false;
            }
        });
        return fileNames;
    }

    // 外部存储目录
    private final static String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashLog(Throwable ex) {
        // Builds the report as one key=value line per deviceInfo entry, followed by the stack
        // traces; because deviceInfo is a HashMap, the lines come out in no fixed order.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);

        // The top exception's trace is printed first, then each cause down the chain in turn, all
        // into the same StringWriter.
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }

        pw.close();// 记得关闭
        String result = writer.toString();
        sb.append(result);
        LogUtils.log(result);
        // 保存文件
        String fileName = null;
        try {
            String time = dateFormat.format(new Date());
            long timestamp = System.currentTimeMillis();
            // The name joins the yyyy-MM-dd-HH-mm-ss time and the millisecond timestamp as
            // crash-<time>-<millis>.txt, so two crashes within one second still get different
            // names.
            fileName = "crash-" + time + "-" + timestamp + ".txt";
            // The file is written only when external storage is mounted, into a crash folder under
            // its root that is created on demand.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = externalDir + File.separator + "crash";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(path + File.separator + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            // Any failure while writing is logged and turns the return value into null.
            L.e("CrashHandleran error occured while writing file...", e.getLocalizedMessage());
            fileName = null;
        }
        return fileName;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context context) {
        // Package lookup errors are logged and do not stop the Build field scan below.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // versionName can be null, so in that case the text not set is stored.
                deviceInfo.put("versionName", (pi.versionName == null) ? "not set" : pi.versionName);
                deviceInfo.put("versionCode", String.valueOf(pi.versionCode));
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e("CrashHandlerError while collect package info", e.getLocalizedMessage());
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Build fields are static, hence get(null). A field whose value is null throws
                // when toString is called, and the per-field catch logs it before moving on to the
                // next field.
                deviceInfo.put(field.getName(), field.get(null).toString());
                L.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                L.e("CrashHandlerError while collect crash info", e.getLocalizedMessage());
            }
        }

    }
}
