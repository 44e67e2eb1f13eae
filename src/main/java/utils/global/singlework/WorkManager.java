/*
 * Holds one Akka actor system and a concurrent map from name to actor, so that a worker created
 * under a name can later be sent messages by that name.
 */
package utils.global.singlework;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;

import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class WorkManager {

    private ActorSystem system;


    public WorkManager() {
        this.system = ActorSystem.create("UTILSSYSTEM");
    }

    private ConcurrentHashMap<String, ActorRef> POOL = new ConcurrentHashMap<>();

    public void createWork(String name, Class<? extends BaseWork> type) {
        POOL.put(name, system.actorOf(Props.create(type)));
    }

    public void pushWork(String name, Object msg) {
        // An unknown name yields null, and the tell call then throws NullPointerException.
        ActorRef actorRef = POOL.get(name);
        actorRef.tell(msg, ActorRef.noSender());
    }


}
