// Stand-in of the app's backend: start it by hand (port from the first argument, default 8080).
package stubs.server;

public class Main {

    public static void main(String[] args) throws Exception {
        Server s = Server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + s.url() + " (worker " + s.store().worker.username + ")");
        Thread.currentThread().join();//一直运行，直到进程结束
    }
}
