// Stand-in for the course's input/output library, which can't be had here: written from its callers.
package com.oocourse.elevator1;

/**
 * What ElevatorInput.nextRequest returns; PersonRequest is the only kind.
 */
public interface Request {
}
