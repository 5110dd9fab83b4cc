import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMidlet extends MIDlet implements CommandListener {
    public Display display;
    public GameCanvas canvas;
    public SplashScreen splash;
    public Command okCommand, backCommand;
    public TextField emailField, messageField;
    public String inviteEmail = "", inviteMessage = "";
    public boolean firstRun = true;

    public MainMidlet() {
        splash = new SplashScreen(this);
        canvas = new GameCanvas(this);
        canvas.strings = GameCanvas.loadLines("/myText.txt");
        backCommand = new Command(canvas.strings[1], Command.BACK, 1);
        okCommand = new Command(canvas.strings[6], Command.HELP, 1);
        display = Display.getDisplay(this);
    }

    @Override
    public void startApp() throws MIDletStateChangeException {
        // startApp runs again after every resume, so the splash thread is created and started only
        // on the first call; later calls just clear the pause flag and repaint. The splash is
        // dropped once loading ends (switchMode(10)); the canvas then repaints in showNotify.
        if (firstRun) {
            firstRun = false;
            this.splash.thread = new Thread(this.splash);
            this.splash.thread.start();
            this.display.setCurrent(this.splash);
        } else {
            SplashScreen.paused = false;
            if (this.splash != null) {
                this.splash.repaint();
            }
        }
    }

    @Override
    public void pauseApp() {
        SplashScreen.paused = true;
        try {
            // The splash loop checks the pause flag on each 83 ms tick, so it sees the flag well
            // before this one-second sleep ends.
            Thread.sleep(1000L);
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    @Override
    public void destroyApp(boolean unconditional) {
        try {
            // The timer may never have been created or may already be cancelled; the exception is
            // swallowed so System.gc() still runs.
            this.canvas.timer.cancel();
        }
        catch (Exception exception) {
            // empty catch block
        }
        System.gc();
    }

    public void showInviteForm() {
        Form form = new Form("Invite a friend");
        emailField = new TextField("E-mail", inviteEmail, 64, TextField.EMAILADDR);
        messageField = new TextField("Message", inviteMessage, 128, TextField.ANY);
        form.append(emailField);
        form.append(messageField);
        form.addCommand(okCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        if (command == this.backCommand) {
            GameCanvas.inviteFormShown = false;
        } else if (command == this.okCommand) {
            this.inviteEmail = this.emailField.getString();
            this.inviteMessage = this.messageField.getString();
            // A blank or whitespace-only address leaves the input screen showing and the state
            // unchanged; an empty message is accepted.
            if (this.inviteEmail.trim().equals("")) {
                return;
            }
            this.canvas.setPendingScreen(81);
        } else {
            // Commands other than back and ok leave the display unchanged.
            return;
        }
        this.display.setCurrent(this.canvas);
    }
}
