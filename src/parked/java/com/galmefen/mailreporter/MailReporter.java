package com.galmefen.mailreporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Collects the settings for an email report and hands them to a mail app through a chooser. The
 * public fields can also be set directly.
 */
public class MailReporter {
    public String[] addresses = null;
    public String subject =  null;
    public String bodyTemplate = null;
    public String[] bodyOptions = null;
    public ArrayList<File> attachments = new ArrayList<>();
    public boolean attachSystemInfo = false;
    public int requestCode = 0;

    /**
     * Adds your Email address to use in "To" field
     * @param address Email address
     */
    public void addAddress(String address) {
        // A null list counts as empty. The field is replaced by a new array one longer, so an
        // array given to setAddresses is never written to.
        String[] current = this.addresses != null ? this.addresses : new String[0];
        String[] tmpAddresses = new String[current.length + 1];
        System.arraycopy(current, 0, tmpAddresses, 0, current.length);
        tmpAddresses[current.length] = address;
        this.addresses = tmpAddresses;
    }

    /**
     * Adds your Email addresses to use in "To" field
     * @param addresses array of Email addresses
     */
    public void addAddresses(String[] addresses) {
        String[] current = this.addresses != null ? this.addresses : new String[0];
        // addresses must not be null. Two existing and three new addresses give five, in that
        // order.
        String[] tmpAddresses = new String[current.length + addresses.length];
        System.arraycopy(current, 0, tmpAddresses, 0, current.length);
        System.arraycopy(addresses, 0, tmpAddresses, current.length, addresses.length);
        this.addresses = tmpAddresses;
    }

    /**
     * Adds file to use as an attachment
     * @param file file to attach
     */
    public void addAttachment(File file) {
        attachments.add(file);
    }

    /**
     * Returns request code
     * @return request code
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Use to indicate that need to attach current device system information
     * @param attachSystemInfo attach system information if true
     */
    public void needAttachSystemInfo(boolean attachSystemInfo) {
        this.attachSystemInfo = attachSystemInfo;
    }

    /**
     * Opens Email client with specifyed destionation addresses, message body parameters and attachments
     * @param context context, in which the Email client executes
     * @param productName product name
     */
    public void sendReport(Context context, String productName) {

        // SENDTO with a bare "mailto:" limits the chooser to mail apps. Recipients and subject
        // come only from the extras.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:"));
        if (addresses != null)
            i.putExtra(Intent.EXTRA_EMAIL, addresses);
        if (subject != null)
            i.putExtra(Intent.EXTRA_SUBJECT, subject);

        final String mailText;

        // Non-empty bodyOptions take priority, and productName and device details are then not
        // filled in. Otherwise {0}, {1} and {2} in the template get the product name, "Maker
        // (Model)" and "Android <release>".
        if (bodyTemplate != null
                && bodyOptions != null
                && bodyOptions.length > 0) {
            mailText = MessageFormat.format(bodyTemplate, (Object[]) bodyOptions);
        }
        else if (bodyTemplate != null) {
            Object[] values = {
                /* 0 */ productName,
                        /* 1 */ InfoCapture.getAndroidDevice(),
                        /* 2 */ InfoCapture.getAndroidVersion(),
            };
            mailText = MessageFormat.format(bodyTemplate, values);
        }
        else {
            Object[] values = {
                /* 0 */ productName,
                        /* 1 */ InfoCapture.getAndroidDevice(),
                        /* 2 */ InfoCapture.getAndroidVersion(),
            };
            // With no template, the mailTemplate string resource is formatted with the same three
            // values.
            Resources resources = context.getResources();
            mailText = MessageFormat.format(resources.getString(R.string.mailTemplate), values);
        }
        i.putExtra(Intent.EXTRA_TEXT, mailText);

        // Files given to addAttachment are sent only inside this zip. With attachSystemInfo false
        // they are not sent.
        if (attachSystemInfo) {
            File file = null;
            try {
                // getExternalCacheDir() returns null when external storage is unavailable. The
                // exception is caught, and the mail then goes out without an attachment.
                file = new File(context.getExternalCacheDir().getAbsolutePath() + "/system_info.zip");
            }
            catch (NullPointerException e) {
            }

            if (file != null) {
                FileInputStream in;
                FileOutputStream fos = null;
                ZipOutputStream zos = null;
                try {
                    fos = new FileOutputStream(file);
                    zos = new ZipOutputStream(new BufferedOutputStream(fos));

                    ZipEntry logEntry = new ZipEntry("logcat.txt");
                    // Each putNextEntry closes the previous entry, so each entry's bytes must be
                    // written before the next entry starts.
                    zos.putNextEntry(logEntry);
                    zos.write(InfoCapture.getSystemLog().getBytes());

                    ZipEntry bpZipEntry = new ZipEntry("build_prop.txt");
                    zos.putNextEntry(bpZipEntry);
                    zos.write(InfoCapture.getBuildProperty().getBytes());

                    ZipEntry cpuInfoEntry = new ZipEntry("cpu_info.txt");
                    zos.putNextEntry(cpuInfoEntry);
                    zos.write(InfoCapture.getCPUInfo().getBytes());

                    ZipEntry kvEntry = new ZipEntry("kernel_version.txt");
                    zos.putNextEntry(kvEntry);
                    zos.write(InfoCapture.getKernelVersion().getBytes());

                    // product_info.txt is left out when productName is null.
                    if (productName != null) {
                        ZipEntry productNameEntry = new ZipEntry("product_info.txt");
                        zos.putNextEntry(productNameEntry);
                        zos.write(productName.getBytes());
                    }

                    // Attachments
                    if (!attachments.isEmpty()) {
                        for (File f : attachments) {
                            // Entries are named by file name only. Two attachments with the same
                            // name make putNextEntry throw a ZipException, which ends the zip at
                            // that point.
                            ZipEntry fEntry = new ZipEntry(f.getName());
                            zos.putNextEntry(fEntry);
                            in = new FileInputStream(f.getPath());
                            // The buffer is sized to the whole file. For an empty file it has
                            // length zero, read returns 0 and the entry stays empty.
                            byte[] buf = new byte[(int) f.length()];
                            int len;
                            while ((len = in.read(buf)) > 0)
                                zos.write(buf, 0, len);
                        }
                    }

                }
                catch (IOException e) {
                } finally {
                    // Closing the zip stream writes the archive's central directory, and the
                    // archive cannot be read without it.
                    if (zos != null) {
                        try {
                            zos.close();
                        } catch (IOException err) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException err) {
                        }
                    }
               }

                // Reached even when writing failed, so the attached zip may be incomplete.
                Uri uri = Uri.fromFile(file);
                i.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        // From an Activity the chooser is started for a result, which arrives with requestCode.
        // Other contexts get no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(Intent.createChooser(i, null), requestCode);
        }
        else {
            context.startActivity(Intent.createChooser(i, null));
        }
    }

    /**
     * Sets Email address to use in "To" field
     * @param address Email address
     */
    public void setAddress(String address) {
        this.addresses = new String[1];
        this.addresses[0] = address;
    }

    /**
     * Sets Email addresses to use in "To" field
     * @param addresses array of addresses
     */
    public void setAddresses(String[] addresses) {
        this.addresses = addresses;
    }

    /**
     * Sets array of objects for MessageFormat.format method. Those objects are used as parameters of the Email message body template.
     * @param options array of objects for MessageFormat.format method
     */
    public void setBodyOptions(String[] options) {
        bodyOptions = options;
    }

    /**
     * Sets the Email message body template. Will be used with MessageFormat.format method
     * @param template the Email message body template
     */
    public void setBodyTemplate(String template) {
        this.bodyTemplate = template;
    }

    /**
     * Sets request code
     * @param requestCode request code
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Sets the Email subject
     * @param subject the Email subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }
}
