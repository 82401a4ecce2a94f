/*
 * Handles two separate callbacks through three untyped fields whose meaning depends on the
 * callback. For onFailure, the fields hold the review launcher, the Activity and the
 * ReviewLauncherCallback, and the failure is forwarded to
 * PlayCoreNativeReviewLauncher.onRequestFailed. For then, they hold a d_2 and two completed tasks,
 * an installation auth token and an installation ID, which are turned into an opened
 * HttpURLConnection. Each instance must be built with the arguments for the callback it is
 * registered as, or the casts throw ClassCastException.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter;

import android.app.Activity;

import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.d_2;

import java.io.IOException;
import java.net.HttpURLConnection;

import jb.g;

import oa.i;

// Failure listener for the Play review launcher; also serves as the continuation that opens the realtime config connection
public final class ReviewLauncherFailureListener implements OnFailureListener, Continuation {
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public ReviewLauncherFailureListener(Object target, Object firstArg, Object secondArg){
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public Object then(Task task){
        d_2 client = (d_2)this.target;
        Task tokenTask = (Task)this.firstArg;
        // The token task is checked before the ID task. Either failure yields a failed Task
        // wrapping g, with that task's exception as the cause, and no connection is opened.
        if(!tokenTask.isSuccessful()){
            return Tasks.forException(new g("Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.getException()));
        }
        Task idTask = (Task)this.secondArg;
        if(!idTask.isSuccessful()){
            return Tasks.forException(new g("Firebase Installations failed to get installation ID for config update listener connection.", idTask.getException()));
        }
        HttpURLConnection connection;
        try{
            connection = (HttpURLConnection)client.c().openConnection();
            String token = ((i)tokenTask.getResult()).a();
            client.i(connection, (String)idTask.getResult(), token);
        }catch (IOException e){
            return Tasks.forException(new g("Failed to open HTTP stream connection", e));
        }
        return Tasks.forResult(connection);
    }

    @Override
    public void onFailure(Exception exception){
        PlayCoreNativeReviewLauncher.onRequestFailed((PlayCoreNativeReviewLauncher)this.target, (Activity)this.firstArg, (ReviewLauncherCallback)this.secondArg, exception);
    }

}
