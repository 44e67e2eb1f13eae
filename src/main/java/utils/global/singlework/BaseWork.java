/*
 * Base actor whose subclasses define their message handlers in execWork, starting from a fresh
 * ReceiveBuilder.
 */
package utils.global.singlework;

import akka.actor.AbstractActor;
import akka.japi.pf.ReceiveBuilder;

public abstract class BaseWork extends AbstractActor {
    @Override
    public Receive createReceive() {
        return execWork(receiveBuilder());
    }

    public abstract Receive execWork(ReceiveBuilder builder);
}
