/*
 * Static utilities for dp-to-pixel conversion, file copying, recursive deletion, size formatting,
 * device ID and MAC lookups, free-space checks, cached dex class loading, a network-class probe
 * that may start an s task, and zip extraction. Stream copying funnels through the private write
 * helper, which always closes its output, while each caller decides whether the input is closed.
 * Errors are mostly swallowed and reported as false or null instead of thrown.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import dalvik.system.DexClassLoader;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ab
{
  /**
   * Keyed by dex path so each archive gets one DexClassLoader; entries are never removed.
   */
  private static HashMap<String, DexClassLoader> classLoaders = new HashMap<String, DexClassLoader>();
  private static final DecimalFormat sizeFormat = new DecimalFormat("#0.#");

  public static int a(Context context, float dp)
  {
    // For example 10 dp at density 2.0 gives 20; fractions are truncated, not rounded.
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  public static boolean a(File source, File target)
  {
    boolean copied;
    try
    {
      // The source stream opened here is closed by the overload below; a missing source gives
      // false.
      copied = a(new FileInputStream(source), target);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      copied = false;
    }
    return copied;
  }

  public static boolean a(InputStream input, File target)
  {
    boolean written = write(input, target);
    a(input);
    return written;
  }

  public static void b(File directory)
  {
    // Deletes the directory's contents but keeps the directory itself.
    a(directory, (FileFilter)null);
  }

  public static void a(Closeable closeable)
  {
    if (closeable != null)
    {
      try
      {
        closeable.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  public static void a(File directory, FileFilter filter)
  {
    if ((directory != null) && (directory.isDirectory()))
    {
      for (File child : directory.listFiles())
      {
        // A null filter deletes every child; otherwise only children the filter rejects are
        // deleted, recursively, and accepted ones are kept.
        if (filter == null)
        {
          a(child);
        }
        else if (!filter.accept(child))
        {
          a(child);
        }
      }
    }
  }

  public static boolean a(File file)
  {
    // Children go first because File.delete fails on a non-empty directory; the returned result
    // reflects only this entry.
    if (file.isDirectory())
    {
      for (String name : file.list())
      {
        a(new File(file, name));
        y.a();
      }
    }
    return file.delete();
  }

  public static String b(long size)
  {
    // Thresholds are strict and each unit shows at most one decimal: exactly 1024 prints 1024B,
    // 1536 prints 1.5K, and 1048577 prints 1M.
    if (size > 1073741824L)
    {
      return sizeFormat.format(size / 1073741824.0F) + "G";
    }
    if (size > 1048576L)
    {
      return sizeFormat.format(size / 1048576.0F) + "M";
    }
    if (size > 1024L)
    {
      return sizeFormat.format(size / 1024.0F) + "K";
    }
    return size + "B";
  }

  public static String a(Context context)
  {
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    String packageName = context.getPackageName();
    // Returns null unless READ_PHONE_STATE is granted, so getDeviceId is never called without it.
    if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, packageName) == PackageManager.PERMISSION_GRANTED)
      return telephonyManager.getDeviceId();
    return null;
  }

  public static String b(Context context)
  {
    try
    {
      WifiInfo connectionInfo = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
      if (connectionInfo != null)
        return connectionInfo.getMacAddress();
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public static int c(long millis)
  {
    // Integer division truncates, so 119999 ms gives 1.
    return (int)(millis / 60000L);
  }

  public static boolean a(long requiredBytes)
  {
    boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    boolean hasSpace = false;
    if (mounted)
    {
      File storageDirectory = Environment.getExternalStorageDirectory();
      StatFs statFs = new StatFs(storageDirectory.getPath());
      long blockSize = statFs.getBlockSize();
      // Strictly greater, so exactly requiredBytes free returns false, and unmounted storage
      // returns false too; blockSize is a long, so the product is computed in 64 bits.
      if (blockSize * statFs.getAvailableBlocks() > requiredBytes)
        hasSpace = true;
    }
    return hasSpace;
  }

  public static Class a(Context context, String dexPath, String className, String optimizedDir)
  {
    y.c();
    File optimizedFile = new File(optimizedDir);
    if (!optimizedFile.exists())
      optimizedFile.mkdirs();
    DexClassLoader loader;
    // A cached loader is reused, so a later call with another optimizedDir for the same path keeps
    // the first directory.
    if ((classLoaders.containsKey(dexPath)) && (classLoaders.get(dexPath) != null))
    {
      loader = classLoaders.get(dexPath);
    }
    else
    {
      loader = new DexClassLoader(dexPath, optimizedDir, null, context.getClassLoader());
      synchronized (classLoaders)
      {
        classLoaders.put(dexPath, loader);
      }
    }
    Class loadedClass;
    try
    {
      loadedClass = loader.loadClass(className);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A class that cannot be loaded yields null rather than an exception.
      loadedClass = null;
    }
    return loadedClass;
  }

  public static void c(Context context)
  {
    if (context != null)
    {
      NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      // Network class: 1 for Wi-Fi, 2..5 by mobile subtype, proxy and SIM operator, -1 otherwise
      int networkType;
      // No active network, or an unavailable one, leaves -1, so no task starts.
      if ((activeNetworkInfo != null) && (activeNetworkInfo.isAvailable()))
      {
        int type = activeNetworkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI)
        {
          networkType = 1;
        }
        else if (type == ConnectivityManager.TYPE_MOBILE)
        {
          int subtype = activeNetworkInfo.getSubtype();
          // Proxy host and port are read once and matter only for the two mobile groups below.
          String defaultHost = Proxy.getDefaultHost();
          int defaultPort = Proxy.getDefaultPort();
          switch (subtype)
          {
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // The slower subtypes give 5, dropping to 4 only when a proxy host and port are set
            // and the SIM operator string equals 46001; the faster group below maps to 3 and 2 the
            // same way.
            networkType = 5;
            if ((defaultHost != null) && (!defaultHost.equals("")) && (defaultPort != -1))
            {
              String simOperator = telephonyManager.getSimOperator();
              if ((simOperator != null) && (!simOperator.equals(""))
                  && (!simOperator.equals("46000")) && (!simOperator.equals("46002")) && (!simOperator.equals("46007"))
                  && (simOperator.equals("46001")))
                networkType = 4;
            }
            break;
          }
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_LTE:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
          {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            networkType = 3;
            if ((defaultHost != null) && (!defaultHost.equals("")) && (defaultPort != -1))
            {
              String simOperator = telephonyManager.getSimOperator();
              if ((simOperator != null) && (!simOperator.equals(""))
                  && (!simOperator.equals("46000")) && (!simOperator.equals("46002")) && (!simOperator.equals("46007"))
                  && (simOperator.equals("46001")))
                networkType = 2;
            }
            break;
          }
          default:
            networkType = -1;
            break;
          }
        }
        else
        {
          networkType = -1;
        }
      }
      else
      {
        networkType = -1;
      }
      // Only 1 and 3 start a new s task: LTE without a proxy gives 3 and starts it, while EDGE
      // gives 5 and does not.
      if ((networkType == 1) || (networkType == 3))
        new s(context).execute(new String[0]);
    }
  }

  public static boolean a(String zipPath, String targetDir)
  {
    ZipInputStream zipStream = null;
    try
    {
      zipStream = new ZipInputStream(new FileInputStream(zipPath));
      // The trailing separator makes the prefix test exact, so a sibling like /data/out2 does not
      // pass for target /data/out.
      String rootPath = new File(targetDir).getCanonicalPath() + File.separator;
      while (true)
      {
        ZipEntry entry = zipStream.getNextEntry();
        if (entry == null)
          break;
        String name = entry.getName();
        File file = new File(targetDir, name);
        // Skip entries that would be written outside the target directory
        if (!file.getCanonicalPath().startsWith(rootPath))
          continue;
        // Directory entries are only created; a file's parent is created first because a file
        // entry may come before, or without, its directory entry.
        if (entry.isDirectory())
        {
          file.mkdirs();
          continue;
        }
        if (!file.getParentFile().exists())
          file.getParentFile().mkdirs();
        // write stops at the end of the current entry and closes only its file output, so
        // zipStream stays open for the next entry.
        write(zipStream, file);
      }
    }
    catch (IOException e)
    {
      // Any IOException stops extraction and returns false; files already written stay on disk.
      return false;
    }
    finally
    {
      a(zipStream);
    }
    return true;
  }

  private static boolean write(InputStream input, File file)
  {
    OutputStream output = null;
    try
    {
      output = new FileOutputStream(file);
      // Copies in 4 KB chunks until read returns -1; an empty input produces an empty file.
      byte[] buffer = new byte[4096];
      while (true)
      {
        int read = input.read(buffer);
        if (read == -1)
          break;
        output.write(buffer, 0, read);
      }
      output.flush();
    }
    catch (Exception e)
    {
      // Any exception returns false, leaving whatever was written so far in the file.
      return false;
    }
    finally
    {
      a(output);
    }
    return true;
  }
}
