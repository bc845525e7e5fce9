package com.pritalor.pzl2048sec;

import c.K;
import c.a.e.A;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

class SnsSaveCallback implements c.g {
    final SnsSaveTask task;

    SnsSaveCallback(SnsSaveTask task) {
        this.task = task;
    }

    /**
     * The body is read and discarded, and success is not checked.
     */
    @Override
    public void a(c.f call, K response)
            throws A, EOFException, InterruptedIOException, ProtocolException {
        // ふんわりした正常終了時処理
        response.h().l();
    }

    /**
     * A failure is only printed, and nothing is shown to the user.
     */
    @Override
    public void a(c.f call, IOException e){
        // ふんわりした失敗時処理
        e.printStackTrace();
    }
}
