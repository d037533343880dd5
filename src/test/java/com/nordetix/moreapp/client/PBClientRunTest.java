/*
 * Runs the PBClientTest console program against StubServer and checks what it prints and the click
 * log it sends. It then checks SendProtocolBuffer.send against a server that answers 500 without a
 * body. System.out is swapped for a UTF-8 buffer around main and put back in finally, even if main
 * throws.
 */
package com.nordetix.moreapp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordetix.moreapp.util.SendProtocolBuffer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;

import server.StubServer;

/** The console program, run as its README command runs it, against the stub server. */
public class PBClientRunTest {

    @Test
    public void printsTheListAndSendsTheClickLog() throws Exception {
        StubServer server = StubServer.start();
        // Counted first so the check finds just the log this run adds, at index logged, whatever
        // the shared stub already holds.
        int logged = server.received("/pbtest/sendLog.do").size();
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            PBClientTest.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        String printed = out.toString("UTF-8");
        assertTrue(printed, printed.contains("pack: \"com.example.skysounds\""));
        assertTrue(printed, printed.contains("status: 10000"));
        List<String> logs = server.received("/pbtest/sendLog.do");
        assertEquals(logged + 1, logs.size());
        assertTrue(logs.get(logged), logs.get(logged).contains("cid: 100001"));
    }

    @Test
    public void anErrorStatusWithoutABodyGivesAnEmptyReply() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            // A length of −1 sends the 500 status with no body; send is expected to return an
            // empty array instead of throwing.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        http.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/pbtest/getList.do";
            assertEquals(0, SendProtocolBuffer.send(url, new byte[] {8, 1}).length);
        } finally {
            http.stop(0);
        }
    }
}
