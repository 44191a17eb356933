/*
 * Serves files over HTTP/1.0 on a loopback port. A daemon thread accepts connections, and each
 * client gets its own daemon thread to parse the request line and Range header into a
 * RequestOptions. Valid GET requests are queued as TransferFile tasks on a shared thread pool. A
 * TransferFile looks the path up with NativeOperations.file_info_get, picks a full (200) or
 * partial (206) reply, and streams the bytes through NativeOperations.file_read_direct reads that
 * alternate between two direct buffers. start and stop swap serverThread atomically, and getPath
 * exposes the bound port.
 */
package com.galmefen.storage_sdk;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class MediaServerInternal {
    /**
     * Request state parsed from one connection; offset and size stay at -1 when no usable Range
     * header was seen, and valid turns true only when a GET line is found.
     */
    public static class RequestOptions
    {
        public boolean valid   = false;
        public String  path    = null;
        public long    offset  = -1;
        public long    size    = -1;
        public final SocketChannel channel;

        public RequestOptions(SocketChannel channel) {
            this.channel = channel;
        }

        public SocketChannel getChannel() {
            return channel;
        }


        public void setOffset(long _offset)
        {
            offset = _offset;
        }

        public void setPath(String _path)
        {
            path = _path;
        }

        public void setSize(long _size)
        {
            size = _size;
        }

        public long getOffset()
        {
            return offset;
        }

        public long getSize()
        {
            return size;
        }
        public String getPath()
        {
            return path;
        }

        public boolean isValid()
        {
            return valid;
        }

        public void setValid(boolean _valid)
        {
            valid = _valid;
        }
    }


    public static class TransferFile implements Runnable
    {
        public final RequestOptions options;
        public TransferFile(RequestOptions _options)
        {
            options = _options;
        }

        /**
         * Sends the response header for length bytes starting at offset, then streams them. Any
         * IO, interrupt or read failure silently ends the transfer; run then closes the channel.
         */
        private void transferRange(String path, long t_mod, long size, long offset, long length) {
            SocketChannel channel = options.getChannel();
            String content_type = null;
            {
                int ext_pos = path.lastIndexOf(".");
                if (ext_pos >= 0)
                    content_type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(ext_pos + 1));
            }
            // The MIME type comes from the text after the last dot; no dot, or an unknown
            // extension, falls back to application/octet-stream.
            content_type = (null != content_type) ? content_type : Content_Type_App_OctStream;

            if (!channel.isConnected())
                return;

            try {
                // Header first: buildFileResponse picks 200 when length equals the file size,
                // otherwise 206 with a Content-Range.
                channel.write(ByteBuffer.wrap(INSTANCE.buildFileResponse(t_mod, content_type, length, offset, size)));

                if (!channel.isConnected())
                    return;

                boolean f_up = true;
                long f_res;
                final int max_cap = 4 * 1024 * 1024;
                // Only the first read is capped by length; later reads use min(max_cap,
                // remaining). For a 10 MiB file the reads are 4 MiB, 4 MiB, then 2 MiB.
                final int cap_buf = (max_cap <= length) ? max_cap : (int) length;

                // Two buffers alternate: the next chunk is read into one while the other is written out.
                ByteBuffer buf1 = ByteBuffer.allocateDirect(max_cap);
                ByteBuffer buf2 = ByteBuffer.allocateDirect(max_cap);
                FutureTask<Integer> completedTask = NativeOperations.file_read_direct(path, new NativeOperations.FileOffset(offset), buf1, 0, cap_buf);
                FutureTask<Integer> ongoingTask = null;
                try {
                    do {
                        // f_up selects which pending read to wait for: true waits on completedTask
                        // (buf1), false on ongoingTask (buf2). A result of zero or less, or a
                        // dropped connection, stops the loop.
                        f_res = f_up ? completedTask.get() : ongoingTask.get();

                        if (0 >= f_res || !channel.isConnected())
                            break;
                        f_up = !f_up;
                        length -= f_res;
                        offset += f_res;
                        // After toggling, the next read starts into the buffer that was just
                        // drained, while the buffer whose read just completed is flipped and
                        // written. Trace: the first pass waits on buf1, starts a read into buf2,
                        // then writes buf1; the second pass waits on buf2, starts a read into
                        // buf1, then writes buf2.
                        if (f_up)
                            completedTask = NativeOperations.file_read_direct(path, new NativeOperations.FileOffset(offset), buf1, 0, (int)Math.min(max_cap, length));
                        else
                            ongoingTask = NativeOperations.file_read_direct(path, new NativeOperations.FileOffset(offset), buf2, 0, (int)Math.min(max_cap, length));
                        if(f_up) {
                            buf2.flip();
                            channel.write(buf2);
                        }
                        else {
                            buf1.flip();
                            channel.write(buf1);
                        }
                    } while (0 < length && channel.isConnected());
                }
                catch (InterruptedException | ExecutionException ignored){}
            }
            catch (IOException iex){
            }
        }

        /**
         * Answers 404 when the lookup fails, reports an error, has no file list, or names
         * something other than a regular file; only the first entry of the result is used.
         */
        private void processRequest()
        {
            StorageSDKFilesResult fsResult = NativeOperations.file_info_get(options.getPath());

            if (null == fsResult || !fsResult.getStatus().isNoError() || null == fsResult.getFiles()) {
                INSTANCE.writeResponse(options.getChannel(), 404, "Not Found");
                return;
            }

            StorageSDKFile file = fsResult.getFiles()[0];

            if (StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE != file.getType()) {
                INSTANCE.writeResponse(options.getChannel(), 404, "Not Found");
                return;
            }

            long range_off  = options.getOffset();
            long range_len  = options.getSize();

            long f_size     = file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
            long f_mtime    = file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION);

            // An offset past the end gets 416. An offset equal to the size passes and sends a
            // zero-length 206.
            if(f_size < range_off)
            {
                INSTANCE.writeResponse(options.getChannel(), 416, "Requested Range Not Satisfiable");
                return;
            }

            // A positive offset with an in-bounds size sends exactly that slice. For a 1000-byte
            // file, "bytes=100-199" sends 100 bytes from 100, while "bytes=900-1999" falls through
            // and sends 100 bytes from 900 to the end.
            if(0 < range_off) {
                if(0 <= range_len && range_off + range_len <= f_size ) {

                    transferRange(options.getPath(), f_mtime, f_size, range_off, range_len);

                    return;
                }

                transferRange(options.getPath(), f_mtime, f_size, range_off , f_size - range_off);
                return;
            }

            // Offset zero or unset (-1) sends the whole file, whatever range size was parsed.
            transferRange(options.getPath(), f_mtime, f_size, 0, f_size);
        }

        @Override
        public void run() {
            processRequest();
            try{
                options.getChannel().close();
            }catch (IOException ignored){}
        }
    }

    public final static Charset UTF8_CHARSET = Charset.forName("UTF-8");
    /**
     * With an unbounded LinkedBlockingQueue the pool never grows past its two core threads; any
     * further transfers wait in the queue.
     */
    public static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());


    public int                 port        = 0;
    public ServerSocketChannel serverChannel = null;
    /**
     * Holds sentinelThread while start is claiming the server, the real accept thread once
     * startServer succeeds, and null when stopped.
     */
    public final AtomicReference<Thread> serverThread = new AtomicReference<>(null);

    /**
     * Never started; it only marks "start in progress" in serverThread, so a second start call
     * sees a non-null value and returns true without binding again.
     */
    public static final Thread sentinelThread = new Thread();
    public final SimpleDateFormat dateFormat;

    public static final MediaServerInternal INSTANCE = new MediaServerInternal();
    private static final String Http_Header_Content_Type    = "Content-Type: ";
    private static final String Content_Type_Text_Plain     = "text/plain";
    private static final String Content_Type_App_OctStream  = "application/octet-stream";

    public MediaServerInternal() {
        // HTTP date headers use US English day and month names with GMT time, so the locale and
        // zone are fixed here.
        dateFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Returns the text before the first CR or LF and consumes one line break. A CR directly
     * followed by LF stops the scan after both; if a lone terminator is followed by another
     * character, the position is rewound to just after the terminator. Reaching the end of the
     * buffer returns what was collected, which is empty on a blank line or an exhausted buffer.
     */
    private String readLine(CharBuffer str) {
        StringBuilder buf = new StringBuilder();
        int pos = -1;

        while (str.hasRemaining()){

            char sym = str.get();

            if ('\r' == sym || '\n' == sym) {
                if(-1 == pos)
                    pos = str.position();
                else
                    break;
            }
            else if (-1 == pos)
                buf.append(sym);
            else
            {
                str.position(pos);
                break;
            }
        }

        return  buf.toString();
    }

    /**
     * Synchronized because SimpleDateFormat keeps mutable state and this instance is shared by all
     * transfer threads; null means the current time.
     */
    private synchronized String formatDate(Date date) {
        if (null == date)
            date = new Date();
        return dateFormat.format(date);
    }

    private String currentDate() {
        return formatDate(null);
    }

    /**
     * Reads at most one 64 KiB chunk with a single read call and parses only what arrived. Returns
     * false only on an IOException; an empty or partial request still returns true.
     */
    private boolean parseHeaders(RequestOptions options)
    {
        try {
            final ByteBuffer buf = ByteBuffer.allocate(64 * 1024);
            options.getChannel().read(buf);

            buf.flip();
            final CharBuffer reader = Charset.forName("UTF-8").decode(buf);
            while (true) {
                final String buf_str = readLine(reader);

                // A blank line ends the headers; the end of the data gives the same empty string.
                if(buf_str.isEmpty())
                    break;
                else if(buf_str.startsWith("GET"))
                {
                    options.setValid(true);
                    if(4 < buf_str.length())
                    {
                        // Example: "GET /a%20b?x=1 HTTP/1.1" gives url_start_idx 3 and url_end_idx
                        // 14; the query starting at '?' is dropped, giving "/a%20b", which
                        // URLDecoder turns into "/a b".
                        final int url_start_idx = buf_str.indexOf(' ', 3);
                        if (0 < url_start_idx) {
                            final int url_end = buf_str.length();
                            final int param_idx = buf_str.indexOf('?', 4);
                            final int url_end_idx = buf_str.indexOf(' ', 4);
                            final int param_end = ((0 < url_end_idx) ? url_end_idx : url_end) ;
                            String path_enc =  buf_str.substring(url_start_idx, ((0 < param_idx && param_idx < param_end) ? param_idx : param_end)).trim();

                            options.setPath(URLDecoder.decode(path_enc, "UTF-8").trim());
                        }
                    }

                }
                else if(buf_str.startsWith("Range:"))
                {
                    // Example: "Range: bytes=100-199" sets offset 100 and size 199-100+1 = 100. An
                    // open range such as "bytes=100-" sets the offset, but parsing the empty end
                    // throws NumberFormatException, so size stays -1 and processRequest sends to
                    // end of file.
                    int byte_pos = buf_str.indexOf("bytes=");
                    if (0 < byte_pos) {
                        int _off = byte_pos + 6;
                        final int _to = buf_str.indexOf('-', _off);
                        if (0 < _to) {
                            try {
                                final long range_off = Long.parseLong(buf_str.substring(_off, _to));
                                options.setOffset(range_off);

                                _off = _to + 1;

                                final long range_len = Long.parseLong(buf_str.substring(_off)) - range_off + 1;
                                options.setSize(range_len);
                            } catch (NumberFormatException ignored) {}
                        }
                    }
                }
            }

            return true;
        }
        catch ( IOException no_data)
        {
            return false;
        }
    }

    private byte[] buildFileResponse(long t_mod, String content_type, long length, long offset, long size){

        String pattern  = "HTTP/1.0 200 OK\r\n" +
                          "Date: {0}\r\n"       +
                          "Server: Apache/0.0.1\r\n"    +
                          "Last-Modified: {1}\r\n"  +
                          "Content-Type: {2}\r\n"   +
                          "Content-Length: {3}\r\n" +
                          "Accept-Ranges: bytes\r\n"+
                          "Connection: close\r\n" +
                          "\r\n";

        String [] values= { currentDate(),
                formatDate(new Date(t_mod)),
                content_type,
                String.valueOf(length)};

        // A length that differs from the file size switches to 206 Partial Content; Content-Range
        // ends at offset+length-1, for example bytes 100-199/1000.
        if(length != size) {
            pattern  = "HTTP/1.0 206 Partial Content\r\n"+
                            "Date: {0}\r\n"             +
                            "Server: Apache/0.0.1\r\n"  +
                            "Last-Modified: {1}\r\n"    +
                            "Accept-Ranges: bytes\r\n"  +
                            "Content-Type: {2}\r\n"     +
                            "Content-Length: {3}\r\n"   +
                            "Content-Range: bytes {4}-{5}/{6}\r\n"  +
                            "Connection: close\r\n"     +
                            "\r\n";
            values = new String[]{currentDate(), formatDate(new Date(t_mod)), content_type, String.valueOf(length), String.valueOf(offset),String.valueOf(offset + length - 1),String.valueOf(size)};
        }

        return formatResponse(pattern, values);
    }

    private byte[] buildErrorResponse(int code, String message) {

        String text = String.valueOf(code) + ' ' + message;
        // The body is the text "code message", and Content-Length is its character count, which
        // equals its UTF-8 byte count while the message is ASCII.
        String pattern = "HTTP/1.0 {0} {1}\r\n" +
                         "Date: {2}\r\n" +
                         "Server: Apache/0.0.1\r\n" +
                         "Content-Length: {3}\r\n" +
                         "Connection: close\r\n" +
                         Http_Header_Content_Type + "{4}\r\n" +
                         "\r\n" +
                         "{5}";

        String [] values= { String.valueOf(code),
                            message,
                            currentDate(),
                            String.valueOf(text.length()),
                            Content_Type_Text_Plain,
                            text};

        return formatResponse(pattern, values);
    }

    private byte[] formatResponse(String pattern, String[] values) {
        return MessageFormat.format(pattern, (Object[])values).getBytes(UTF8_CHARSET);
    }

    private void writeResponse(SocketChannel channel, int code, String message)
    {
        try {
            channel.write(ByteBuffer.wrap(buildErrorResponse(code, message)));
        }
        catch (IOException ignored)
        {}
    }

    /**
     * Anything without a GET line gets 501 and is closed here, so only valid requests reach the
     * thread pool.
     */
    private RequestOptions handleRequest(RequestOptions options)
    {
        SocketChannel channel = options.getChannel();

        if(null == channel)
            return  null;

        parseHeaders(options);

        if(!options.isValid()){
            writeResponse(channel, 501, "Not Implemented");
            try{
                channel.close();
            }catch (IOException ignored){}
            return null;
        }

        return options;
    }

    private boolean startServer(int start_port)
    {
      try {
          serverChannel = ServerSocketChannel.open();
          final InetAddress localhost = Inet4Address.getByName("127.0.0.1");
          serverChannel.socket().bind(new InetSocketAddress(localhost, start_port));
          serverChannel.socket().setSoTimeout(0);

          port = serverChannel.socket().getLocalPort();

          Thread lThread = new Thread(new Runnable() {
              @Override
              public void run() {

                  // accept blocks until a client connects; once stopServer closes the channel,
                  // accept throws, the exception is swallowed, and the closed-socket check ends
                  // the loop.
                  while (!serverChannel.socket().isClosed()) {
                      try {
                          final SocketChannel client = serverChannel.accept();
                          Thread reqThread = new Thread(new Runnable() {
                              @Override
                              public void run() {
                                  RequestOptions options = handleRequest(new RequestOptions(client));

                                  if (null != options)
                                      threadPool.execute(new TransferFile(options));
                              }
                          });
                          reqThread.setDaemon(true);
                          reqThread.start();
                      } catch (IOException pass) {
                      }
                  }
              }
          });
          lThread.setDaemon(true);
          lThread.start();

          serverThread.set(lThread);
      }
      catch (IOException e)
      {
          e.printStackTrace();
          return false;
      }
      return true;
    }

    private void stopServer(Thread serverThread)
    {
        // Port is reset first, so getPath reports port 0 while the server shuts down. Closing the
        // channel releases the blocked accept so that join can return.
        port = 0;
        try{
            serverChannel.close();
        }catch (IOException ignored){}
        try {
            serverThread.join();
        }
        catch (InterruptedException ingnored)
        {
        }
        serverChannel = null;
    }

    /**
     * Built from the current port; after stop or before start this gives port 0.
     */
    public static String getPath()  { return "http://127.0.0.1:" + String.valueOf(INSTANCE.port); }
    /**
     * Only the caller that swaps null for sentinelThread runs startServer; any other call while a
     * server is claimed or running returns true at once.
     */
    public static boolean start() { return !INSTANCE.serverThread.compareAndSet(null, sentinelThread)|| INSTANCE.startServer(0);}
    public static void stop()
    {
        // getAndSet hands the thread to exactly one caller, so concurrent stop calls shut the
        // server down only once.
        Thread serverThread = INSTANCE.serverThread.getAndSet(null);
        if(null != serverThread)
            INSTANCE.stopServer(serverThread);
    }
}
