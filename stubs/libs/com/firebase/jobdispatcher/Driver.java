// Stand-in for the job dispatcher library, written for this project (not the library's code).
// A Driver carries out the scheduling of a Job and returns a result code.
package com.firebase.jobdispatcher;

public interface Driver {

    int schedule(Job job);
}
