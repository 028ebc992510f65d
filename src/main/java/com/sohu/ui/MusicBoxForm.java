/*
 * Builds every secondary screen of the player as one MIDP Form: help and about text, yes/no
 * confirmations, text entry for tags, keywords, list names and comments, playlist and prize
 * choosers, a recommendation form and an update prompt. Each constructor fills the form's items
 * and commands, registers the form as its own listener and sets mode (and actionType for tag
 * edits). commandAction then routes OK, Yes, Send, Update, Comment, No and Back by mode. Handlers
 * either write results straight into fields of the owning MainCanvas or start a worker thread
 * constructed with this form, so the package-visible fields it fills are the data those threads
 * receive. The prize flow takes two steps: the first OK builds orderUrl and rebuilds the form
 * around a phone field, then switches to mode 15 so that the second OK starts the order task.
 */
package com.sohu.ui;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import unnamed.MusicInfoStore;
import unnamed.Storage;
import unnamed.StringUtil;

/**
 * Every one of the eleven constructors calls setCommandListener(this), so each instance handles
 * its own commands and no outside listener is involved.
 */
public final class MusicBoxForm extends Form implements CommandListener {
    /**
     * Screen the form belongs to. Every exit path shows the current displayable of the owner's
     * midlet, and the OK and Yes handlers write results such as searchText, listNames, tag values
     * and the reloaded song list directly into it.
     */
    MainCanvas owner;
    /**
     * Set only by the string-mode confirmation constructor, to the mode string it was given.
     * commandAction never reads it; it stays on the form beside the prompt.
     */
    String category;
    /**
     * Back always shows the owner's current screen; on the update prompt (mode 5) it also clears
     * owner.midletPaused first.
     */
    private Command backCommand;
    /**
     * Added only by the item-detail constructor; it opens a separate editor form rather than
     * changing this one.
     */
    private Command commentCommand;
    /**
     * No has the same effect in every mode: it returns to the previous screen and nothing else.
     */
    private Command noCommand;
    /**
     * What OK does depends entirely on mode. Modes 0, 2 and any value without a branch make it do
     * nothing at all, not even leave the form.
     */
    private Command okCommand;
    /**
     * Added only by the recommendation constructor (mode 1). Unlike OK on that form, it first
     * requires textField to be non-empty.
     */
    private Command sendCommand;
    /**
     * Added only by the update prompt. It hands orderUrl to the platform and then leaves through
     * midlet.back().
     */
    private Command updateCommand;
    /**
     * Routed by mode: 22, 23, 33, 55, 77, 88 and 99 have their own branches, and any other value
     * falls through to ItemCommandThread.
     */
    private Command yesCommand;
    /**
     * Type 1 is Choice.EXCLUSIVE, so exactly one item is selected. Every constructor creates it,
     * but only the playlist chooser (mode 11) and the prize chooser (mode 10) append it to the
     * form. In mode 10 its indexes line up one-to-one with entries.
     */
    ChoiceGroup playlistChoice;
    /**
     * Main text input. It holds a tag value, list name, keyword, comment or recommendation text,
     * depending on the constructor. It stays null on forms that never create one, and the OK
     * branches for modes 3 and 4 and the Send handler read it without a null check.
     */
    TextField textField;
    /**
     * Closes the contentid attribute value and opens contenttype. In the recommendation document
     * it sits between the content id and the content type.
     */
    String contentTypeAttr;
    /**
     * Closes the msg element and the recommendinfo root, so it comes last, after the message text.
     */
    String recommendEnd;
    /**
     * Start of the recommendation document, up to the open contentid attribute. The fragments fit
     * together as recommendXmlStart + id + contentTypeAttr + type + receiverStart + receivers +
     * msgStart + text + recommendEnd. For id 42, type 1 and text hi this gives ...contentid="42"
     * contenttype="1"><receiver>...</receiver><msg>hi</msg></recommendinfo>. Values joined this
     * way are not escaped, so a quote or angle bracket in them ends up in the markup.
     */
    String recommendXmlStart;
    /**
     * Closes the contenttype attribute and the start tag, then opens receiver; the receiver
     * numbers go right after it.
     */
    String receiverStart;
    /**
     * Closes receiver and opens msg, which takes the free text.
     */
    String msgStart;
    /**
     * Closes the contenttype attribute of commentinfo and opens comm, which takes the comment
     * text.
     */
    String commStart;
    /**
     * Constraint 3 is TextField.PHONENUMBER. The field is 100 characters long on the
     * recommendation form. The mode-10 OK replaces it with a new 20-character field when the prize
     * chooser turns into the order step.
     */
    TextField phoneField;
    /**
     * Start of the comment document. The fragments fit together as commentXmlStart + id +
     * commentTypeAttr + type + commStart + text + commentEnd.
     */
    String commentXmlStart;
    /**
     * Closes comm and the commentinfo root; it goes after the comment text.
     */
    String commentEnd;
    /**
     * Same text as contentTypeAttr, held separately for the comment document.
     */
    String commentTypeAttr;
    /**
     * Selects what OK and Yes do. Values set in this class: 1 recommend, 3 tag edit, 5 update
     * prompt, 10 and then 15 prize order, 11 playlist choice, and 22, 23, 33, 55, 77, 88, 99 for
     * confirmations. The generic text-input constructor stores whatever the caller passes; that is
     * the only way to reach the OK branches for 4, 6, 9 and 20.
     */
    private int mode;
    /**
     * Read only in mode 3. Values 0 to 3 pick which tagEditor setter receives the text; any other
     * value changes nothing, but OK still returns to the previous screen.
     */
    private int actionType;
    /**
     * Set by the update-prompt constructor for Update to open. The mode-10 OK rebuilds it from the
     * chosen prize entry before switching to mode 15.
     */
    String orderUrl;//服务地址
    /**
     * Set from the title argument on the recommendation form and from newText on the item-detail
     * form. The item-detail form copies it into its comment editor. No constructor here displays
     * it.
     */
    String detailText;
    /**
     * Set from argument on the recommendation form and from newItemTitle on the item-detail form.
     * It is copied into the comment editor together with detailText.
     */
    String extraInfo;
    /**
     * In mode 10 it holds one productid|subcontentid|tariff string per choice item, in the same
     * order, so the selected index of playlistChoice also indexes entries. On every other form it
     * stays empty.
     */
    private Vector entries;
    /**
     * Holds the caller's text for the mode 88 and 99 confirmations. Those prompts display a fixed
     * question instead, so this field is the only place the caller's text is kept.
     */
    String message;
    /**
     * Shown by the boolean constructor when showHelp is true.
     */
    private String helpText;
    /**
     * Shown by the boolean constructor when showHelp is false.
     */
    private String aboutText;

    //提示信息弹出窗口
    public MusicBoxForm(MainCanvas canvas, boolean showHelp) {
        // Help/about screen with an empty title. mode is never set here, so it stays 0, and Back
        // is the only command.
        super("");
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        // Command type 4 is Command.OK and type 2 is Command.BACK, all with priority 1. These
        // commands are identical in every constructor.
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        //列表的模式是多选一
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        // These fragments, the commands, the help and about texts and the empty entries vector are
        // assigned identically in all eleven constructors. Changing one value means changing it in
        // every constructor, or forms will differ depending on how they were built.
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        // Each form gets its own empty vector; only the prize-chooser constructor adds to it.
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        this.owner = canvas;
        // Back is the only command. Because the form is its own listener, Back returns through
        // owner to the midlet's current screen.
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        // The early return keeps aboutText from being appended after helpText, so the form shows
        // exactly one of the two texts.
        if (showHelp) {
            this.append(this.helpText);
            return;
        }
        this.append(this.aboutText);
    }

    public MusicBoxForm(MainCanvas canvas, String title) {
        // title packs two fields: field 1 becomes the form title here and field 2 becomes the
        // body. super must receive its title before any other statement, which is why the split
        // happens inside the call.
        super(StringUtil.field(title, 1));
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        this.owner = canvas;
        // Body text is the second field of the same packed string. With Back as the only command
        // and mode left at 0, the form is read-only.
        this.append(StringUtil.field(title, 2));
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    /**
     * Confirmation dialog chosen by an int mode. title serves as prompt text or as a prefix,
     * depending on the value.
     */
    public MusicBoxForm(MainCanvas canvas, int mode, String title) {
        //title显示为提示信息
        super("");
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        //canvas为该对话框的前一个Canvas,用于关闭该窗口后转回
        this.owner = canvas;
        // Yes and No are added for every mode value. A value with no branch below leaves the body
        // empty, but Yes on it still goes to ItemCommandThread.
        this.addCommand(this.yesCommand);
        this.addCommand(this.noCommand);
        // Modes 22 and 23 both put title on its own line before a reload question. Yes on 23 also
        // resets the player before reloading.
        if (mode == 22) {
            this.append(title + "\n\u0412\u0430\u0448\u0430 \u043c\u0443\u0437\u044b\u043a\u0430\u043b\u044c\u043d\u0430\u044f \u0431\u0438\u0431\u043b\u0438\u043e\u0442\u0435\u043a\u0430 \u0431\u044b\u043b\u0430 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0430,\u043f\u0435\u0440\u0435\u0439\u0442\u0438 \u0432 \u0442\u0435\u043a\u0443\u0449\u0438\u0439 \u0441\u043f\u0438\u0441\u043e\u043a \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u044f?");
        } else if (mode == 23) {
            this.append(title + "\n\u0411\u0438\u0431\u043b\u0438\u043e\u0442\u0435\u043a\u0430 \u0431\u044b\u043b\u0430 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0430,\u043c\u0443\u0437\u044b\u043a\u0430 \u0431\u0443\u0434\u0435\u0442 \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0430, \u0438 \u043f\u0435\u0440\u0435\u043a\u043b\u044e\u0447\u0438\u0442\u0441\u044f \u043d\u0430 \u0442\u0435\u043a\u0443\u0449\u0438\u0439 \u0441\u043f\u0438\u0441\u043e\u043a \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u044f.\u041f\u0435\u0440\u0435\u0439\u0442\u0438? ");
        } else if (mode == 33) {
            // Mode 33 ignores title. Its Yes returns to the previous screen, pauses and then
            // starts DeleteTask.
            this.append("\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435 \u0443\u0434\u0430\u043b\u0435\u043d\u0438\u0435 \u0437\u0430\u0434\u0430\u0447\u0438 \u0438 \u0444\u0430\u0439\u043b\u043e\u0432?");
        } else if (mode == 55) {//设置
            // Modes 55, 77, 88 and 99 replace the empty title with the same fixed title.
            this.setTitle("\u0418\u043d\u0444\u043e");
            // In mode 55, title is prefixed with no separator. Yes here calls
            // owner.resetSettings() synchronously.
            this.append(title + "\u0421\u0431\u0440\u043e\u0441 \u0432\u0441\u0435\u0445 \u043d\u0430\u0441\u0442\u0440\u043e\u0435\u043a \u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e.\n\u0412\u044b\u043f\u043e\u043b\u043d\u0438\u0442\u044c?");
        } else if (mode == 77) {
            this.setTitle("\u0418\u043d\u0444\u043e");
            // Mode 77 shows title as given; Yes then calls owner.showInfo().
            this.append(title);
        } else if (mode == 88) {
            this.setTitle("\u0418\u043d\u0444\u043e");
            // Modes 88 and 99 show the same fixed question. Yes starts ServiceChangeTask for 88
            // and ServiceStopTask for 99.
            this.append("\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b,\u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0441\u043b\u0443\u0436\u0431\u0443?");
            // The caller's text is not displayed in this mode, so it is kept in message.
            this.message = title;
        } else if (mode == 99) {
            this.setTitle("\u0418\u043d\u0444\u043e");
            this.append("\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b,\u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0441\u043b\u0443\u0436\u0431\u0443?");
            this.message = title;
        }
        //为以上对话框指定监听器
        this.setCommandListener(this);
        // Stored last. commandAction reads this field, not the parameter, so only values matching
        // a Yes branch get special handling.
        this.mode = mode;
    }

    public MusicBoxForm(MainCanvas canvas, String p_mode, String p_orderTip) {
        // Fixed title. The body depends on an exact match of p_mode; the form's mode stays 0.
        super("\u0418\u043d\u0444\u043e");
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        // Mode stays 0 for these confirmations, so Yes always goes to ItemCommandThread, which can read
        // category.
        this.category = p_mode;
        //canvas为前一个Canvas,用于消息发送由该Canvas的midlet发出
        this.owner = canvas;
        // Matching uses String.equals, so case and whitespace count, including the trailing
        // newline in the first label. A caller that passes that label without the newline lands in
        // the final fallback branch.
        if (p_mode.equals("\u0421\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u0442\u0430\u0440\u0438\u0444\u0430\n")) {
            // The first two labels show p_orderTip alone as the body.
            this.append(p_orderTip);
        } else if (p_mode.equals("\u0421\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u044c \u043f\u043e\u0434\u0430\u0440\u043a\u043e\u0432")) {
            this.append(p_orderTip);
        } else if (p_mode.equals("\u0421\u043c\u043e\u0442\u0440\u0435\u0442\u044c \u043f\u043e\u0434\u0430\u0440\u043a\u0438")) {
            // p_mode itself is shown inside the sentence before the colon character. A separate
            // newline item follows, then the question, then p_orderTip as a further item.
            this.append("\u0412\u0430\u0448\u0438 \u0434\u0440\u0443\u0437\u044c\u044f" + p_mode + "\uff1a");
            this.append("\n");
            this.append("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043f\u043e\u0434\u0430\u0440\u043e\u043a?");
            this.append(p_orderTip);
        } else if (p_mode.equals("\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u043e\u043a\u0443\u043f\u043a\u0438")) {
            // Here and in the next branch, p_orderTip is spliced into the middle of a single
            // sentence rather than appended as its own item.
            this.append("\u0412\u044b \u0445\u043e\u0442\u0438\u0442\u0435 \u0437\u0430\u043a\u0430\u0437\u0430\u0442\u044c \u0443\u0441\u043b\u0443\u0433\u0443:" + p_orderTip + ". \u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435 \u0441\u0435\u0440\u0432\u0438\u0441!");
        } else if (p_mode.equals("\u041e\u0442\u043a\u0430\u0437\u0430\u0442\u044c\u0441\u044f \u043e\u0442 \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0438")) {
            this.append("\u0412\u044b \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043a\u0430\u0437\u0430\u0442\u044c\u0441\u044f \u043e\u0442 \u0443\u0441\u043b\u0443\u0433\u0438:" + p_orderTip + ". \u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435 \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043a\u0438 \u044d\u0442\u043e\u0439 \u0443\u0441\u043b\u0443\u0433\u0438!");
        } else if (p_mode.equals("\u0423\u0434\u0430\u043b\u0438\u0442\u044c")) {
            // The delete question ignores p_orderTip.
            this.append("\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b,\u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e?");
        } else {
            // Any other p_mode is laid out like the third branch, with a different question in the
            // middle.
            this.append("\u0412\u0430\u0448\u0438 \u0434\u0440\u0443\u0437\u044c\u044f" + p_mode + "\uff1a");
            this.append("\n");
            this.append("\u0421\u043c. \u043f\u0435\u0441\u043d\u044e?");
            this.append(p_orderTip);
        }
        //为上述对话框设置监听器
        this.addCommand(this.noCommand);
        // No OK or Back command exists here, so the user can only leave through No or Yes.
        this.addCommand(this.yesCommand);
        this.setCommandListener(this);
    }

    public MusicBoxForm(MainCanvas canvas, Vector itemSet, String newText, String newItemTitle) {
        super("");
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        this.owner = canvas;
        // Neither value is shown on this form; both are kept so the comment editor opened from it
        // can copy them.
        this.detailText = newText;
        this.extraInfo = newItemTitle;
        // Each itemSet element is a packed String. Its fields 1, 2 and 3 are appended as three
        // string items, each followed by a newline item. For example, an element with fields a, b
        // and c adds a, newline, b, newline, c, newline. A non-String element throws
        // ClassCastException on the cast, and an empty vector leaves the body empty.
        for (int i = 0; i < itemSet.size(); i++) {
            this.append(StringUtil.field((String) itemSet.elementAt(i), 1));
            this.append("\n");
            this.append(StringUtil.field((String) itemSet.elementAt(i), 2));
            this.append("\n");
            this.append(StringUtil.field((String) itemSet.elementAt(i), 3));
            this.append("\n");
        }
        // Back and Comment are the only commands, and mode stays 0, so nothing on this form leads
        // to the OK branches.
        this.addCommand(this.backCommand);
        this.addCommand(this.commentCommand);
        this.setCommandListener(this);
    }

    public MusicBoxForm(MainCanvas canvas, String[][] contents, byte mode) {
        super("");
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        this.owner = canvas;
        // Only column 1 of each row becomes a choice label, and the row order becomes the choice
        // order. Rows shorter than two columns throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < contents.length; i++) {
            this.playlistChoice.append(contents[i][1], null);
        }
        this.addCommand(this.okCommand);
        this.append(this.playlistChoice);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        // Mode 11 makes OK return to the previous screen, set owner.midletPaused and start
        // PlaylistSelectTask with this form, which still holds playlistChoice and its selection.
        this.mode = 11;
    }

    public MusicBoxForm(MainCanvas canvas, int mode, String title, String argument) {
        super("");
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        this.owner = canvas;
        // The recommendation form keeps title and argument here without displaying them.
        this.detailText = title;
        this.extraInfo = argument;
        // OK and Send both act on this form. OK starts RecommendThread with no input check and no
        // screen change, while Send returns to the previous screen and insists that textField is
        // non-empty.
        this.addCommand(this.okCommand);
        this.addCommand(this.sendCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);

        // Recommendation text field: 50 characters, constraint 0 (TextField.ANY).
        this.textField = new TextField("\u0420\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0443\u0435\u043c\u044b\u0439 \u043f\u043e\u0434\u0430\u0440\u043e\u043a", "", 50, 0);
        // Receiver numbers field: 100 characters, constraint 3 (TextField.PHONENUMBER). It is
        // appended before textField, so it appears above it.
        this.phoneField = new TextField("\u041d\u043e\u043c\u0435\u0440\u0430 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u043e\u0432", "", 100, 3);
        this.append(this.phoneField);
        this.append(this.textField);
        // Mode 1 makes OK start RecommendThread; detailText and extraInfo stay on the form for it.
        this.mode = 1;
    }

    public MusicBoxForm(MainCanvas canvas, String[][] contents) {
        super("");
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        this.owner = canvas;
        // Back is added first; OK is added further down only if at least one prize row matched.
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        // Every cell of every row is compared with the three labels. A match adds that label as a
        // choice and adds the row's columns 3, 0 and 5 to entries as c3|c0|c5. For example, a row
        // with c0 S1, c3 P2, c5 T and the first label in some cell adds that label and P2|S1|T. A
        // matching row needs at least six columns, or the entry build throws
        // ArrayIndexOutOfBoundsException. A row holding two labels, or the same label twice, adds
        // two choices.
        for (int i = 0; i < contents.length; i++) {
            for (int j = 0; j < contents[i].length; j++) {
                //每项保存为"productid|subcontentid|资费",确定后用于生成订购地址
                if (contents[i][j].equals("\u0421\u043a\u0430\u0447\u0430\u0442\u044c \u0440\u0438\u043d\u0433\u0442\u043e\u043d")) {
                    this.playlistChoice.append("\u0421\u043a\u0430\u0447\u0430\u0442\u044c \u0440\u0438\u043d\u0433\u0442\u043e\u043d", null);
                    this.entries.addElement(contents[i][3] + "|" + contents[i][0] + "|" + contents[i][5]);
                } else if (contents[i][j].equals("\u0421\u043a\u0430\u0447\u0430\u0442\u044c \u0432\u0441\u0435 \u043f\u0435\u0441\u043d\u0438")) {
                    this.playlistChoice.append("\u0421\u043a\u0430\u0447\u0430\u0442\u044c \u0432\u0441\u0435 \u043f\u0435\u0441\u043d\u0438", null);
                    this.entries.addElement(contents[i][3] + "|" + contents[i][0] + "|" + contents[i][5]);
                } else if (contents[i][j].equals("\u041a\u0443\u043f\u0438\u0442\u044c \u043d\u0430\u0431\u043e\u0440 CRBT")) {
                    this.playlistChoice.append("\u041a\u0443\u043f\u0438\u0442\u044c \u043d\u0430\u0431\u043e\u0440 CRBT", null);
                    this.entries.addElement(contents[i][3] + "|" + contents[i][0] + "|" + contents[i][5]);
                }
            }
        }
        //没有可选项时只设置提示标签,否则再添加确定按钮
        if (this.playlistChoice.size() == 0) {
            this.playlistChoice.setLabel("\u041d\u0435\u0442 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u0438 \u043f\u0440\u0438\u0437\u0430!");
        } else {
            this.playlistChoice.setLabel("\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430,\u0432\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044e \u043f\u0440\u0438\u0437\u0430!");
            this.addCommand(this.okCommand);
        }
        // The group is appended in both cases, so its label appears even when it has no items.
        this.append(this.playlistChoice);
        // Mode 10: the first OK reads the selected index of playlistChoice and the entry at the
        // same index of entries.
        this.mode = 10;
    }

    public MusicBoxForm(MainCanvas canvas, String contents, int args, int proType, String content) {
        super("");
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        this.owner = canvas;
        // The only constructor whose mode comes from the caller. It is how a form reaches the OK
        // branches for 4, 6, 9 and 20, none of which any other constructor here sets.
        this.mode = args;
        this.addCommand(this.okCommand);
        //设置文本框的标题为contents,初始内容为content,最大长度为proType,类型为任何
        this.textField = new TextField(contents, content, proType, 0);
        // In mode 4, the OK handler uses this field's label to tell keyword entry and rename
        // apart. The label must equal one of the two compared strings exactly; any other label is
        // treated as creating a new list.
        this.append(this.textField);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public MusicBoxForm(MainCanvas selCanvas, String version, String content, String orderUrl) {
        // The version string is appended directly to the fixed title.
        super("\u0412 \u043d\u043e\u0432\u043e\u0439 \u0432\u0435\u0440\u0441\u0438\u0438: " + version);
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        this.owner = selCanvas;
        // Kept only for Update, which passes it unchanged to platformRequest.
        this.orderUrl = orderUrl;
        // Update and Back are the only commands; there is no OK.
        this.addCommand(this.updateCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        this.append(content);
        // Mode 5 matters only to Back, which clears owner.midletPaused before returning.
        this.mode = 5;
    }

    //文本录入界面
    public MusicBoxForm(MainCanvas selCanvas, String text, String label, int type) {
        super("");
        new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.okCommand = new Command("\u041e\u043a", 4, 1);
        this.updateCommand = new Command("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", 4, 1);
        this.sendCommand = new Command("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", 4, 1);
        this.backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
        this.commentCommand = new Command("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 4, 1);
        this.yesCommand = new Command("\u0414\u0430", 4, 1);
        this.noCommand = new Command("\u041d\u0435\u0442", 4, 1);
        this.playlistChoice = new ChoiceGroup("\u041f\u043b\u0435\u0439\u043b\u0438\u0441\u0442", 1);
        this.recommendXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><recommendinfo contentid=\"";
        this.contentTypeAttr = "\" contenttype=\"";
        this.receiverStart = "\"><receiver>";
        this.msgStart = "</receiver><msg>";
        this.recommendEnd = "</msg></recommendinfo>";
        this.commentXmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><commentinfo contentid=\"";
        this.commentTypeAttr = "\" contenttype=\"";
        this.commStart = "\"><comm>";
        this.commentEnd = "</comm></commentinfo>";
        this.entries = new Vector();
        this.helpText = "\u0414\u043e\u0431\u0440\u043e \u043f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c \u0432 Music Box.\n\n1. \u0412\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0438\u0435.\n\n    \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0439\u0442\u0435 \u043b\u0435\u0432\u0443\u044e \u0438 \u043f\u0440\u0430\u0432\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0438 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u0438 \u0434\u043b\u044f \u0432\u044b\u0431\u043e\u0440\u0430 \u043f\u0435\u0441\u043d\u0438 \u0434\u0430\u043b\u0435\u0435,  \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u0441\u0440\u0435\u0434\u043d\u044e\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0438\u043b\u0438 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a,\u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0441\u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0441\u0442\u0438 \u044d\u0442\u0443 \u043f\u0435\u0441\u043d\u044e.\n\n2. \u0413\u043e\u0440\u044f\u0447\u0438\u0435 \u043a\u043b\u0430\u0432\u0438\u0448\u0438.\n\n    OK--\u0412\u043e\u0441\u043f\u0440/\u041f\u0430\u0443\u0437\u0430\n\n    \u041b\u0435\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u043f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435\n\n    \u041f\u0440\u0430\u0432\u0430\u044f \u043a\u043d\u043e\u043f\u043a\u0430--\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u043a \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439 \u043f\u0435\u0441\u043d\u0435.\n\n    \u0412\u0432\u0435\u0440\u0445--\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n\n    \u0412\u043d\u0438\u0437--\u0423\u043c\u0435\u043d\u044c\u0448\u0435\u043d\u0438\u0435 \n\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u0438.\n    \u201c*\u201d--\u0413\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e\n    \u201c#\u201d--\u0421\u043c\u0435\u043d\u0430 \u0442\u0435\u043c\u044b (\u0421\u043a\u0438\u043d)\n\n\u0424\u0443\u043d\u043a\u0446\u0438\u0438:\n*\u0421\u0442\u0438\u043b\u044c\u043d\u043e\u0435 \u0438 \u043d\u0435\u043e\u0431\u044b\u0447\u043d\u043e\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u0435.\n*\u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0447\u0435\u0440\u0435\u0437 Bluetooth.\n*\u041e\u043d\u043b\u0430\u0439\u043d \u043c\u0443\u0437\u044b\u043a\u0430.\n*\u0420\u0435\u0434\u0430\u043a\u0442\u043e\u0440 \u0442\u0435\u0433\u043e\u0432.\n*\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u043c\u0443\u0437\u044b\u043a\u0438 \u0438\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0430\u0443\u0434\u0438\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u0444\u043e\u0440\u043c\u0430\u0442\u043e\u0432.\n*\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0438 \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043c\u0443\u0437\u044b\u043a\u0438 \u043f\u0440\u044f\u043c\u043e \u0438\u0437 \u043f\u043b\u0435\u0435\u0440\u0430.\n*\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 \u0441\u0435\u043d\u0441\u043e\u0440\u043d\u043e\u0433\u043e \u044d\u043a\u0440\u0430\u043d\u0430.\n";
        this.aboutText = "Mobile Music v1.20\nbuild 20090713\n\n\u041f\u0435\u0440\u0435\u0432\u043e\u0434: sampleuser";
        this.owner = selCanvas;
        //type决定确定后修改哪一项
        this.actionType = type;
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        // Tag value field: limited to 20 characters with constraint 0 (any input), prefilled with
        // the current text.
        this.textField = new TextField(label, text, 20, 0);
        this.append(this.textField);
        // Mode 3: OK passes the text to the tagEditor setter chosen by actionType and returns to
        // the previous screen.
        this.mode = 3;
    }

    /**
     * OK and Yes are routed by mode, which each constructor sets. Constructors that do not set it
     * leave it at 0. In that state OK does nothing, and Yes falls through to ItemCommandThread.
     */
    public final void commandAction(Command command, Displayable displayable) {
        // Each OK branch below either returns or is the last statement reached. A mode with no
        // branch, such as 2, 5 or 22, falls through with nothing shown and the form stays on
        // screen.
        if (command == this.okCommand) {
            if (this.mode == 3) {
                // 0 sets the title, 1 the artist, 2 the album, 3 the genre. The text is passed as
                // typed, with no trimming or emptiness check.
                switch (this.actionType) {
                    case 0:
                        this.owner.tagEditor.setTitle(this.textField.getString());
                        break;
                    case 1:
                        this.owner.tagEditor.setArtist(this.textField.getString());
                        break;
                    case 2:
                        this.owner.tagEditor.setAlbum(this.textField.getString());
                        break;
                    case 3:
                        this.owner.tagEditor.setGenre(this.textField.getString());
                        break;
                    default:
                        break;
                }
                ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                return;
            } else if (this.mode == 4) {
                //关键字输入、歌单重命名或新建歌单
                if (this.textField.getLabel().equals("\u041a\u043b\u044e\u0447\u0435\u0432\u043e\u0435 \u0441\u043b\u043e\u0432\u043e")) {
                    // The keyword is stored on the owner as typed, even if empty. This return also
                    // skips the list save and the listEditing reset at the end of mode 4.
                    this.owner.searchText = this.textField.getString();
                    ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                    return;
                }
                // Empty names are rejected before the duplicate check. Because the alert path
                // returns, listNames is not saved and listEditing keeps its value.
                if (this.textField.getString().length() == 0) {
                    Alert alert = new Alert("\u0418\u043d\u0444\u043e", "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0438\u043c\u044f \u0432 \u0441\u043f\u0438\u0441\u043a\u0435!", null, AlertType.INFO);
                    ((BaseCanvas) this.owner).midlet.show(alert, ((BaseCanvas) this.owner).midlet.current);
                    return;
                }
                // This exact label marks a rename. Any other label that is not the keyword label
                // means a new list is being created.
                if (this.textField.getLabel().equals("\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430\n\u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u0438\u043c\u044f \u0441\u043f\u0438\u0441\u043a\u0430 ")) {
                    //重命名歌单
                    int found = 0;
                    // The duplicate check scans every entry, including the trailing placeholder,
                    // with case-sensitive equals. Renaming a list to its own current name
                    // therefore counts as a duplicate and shows the alert.
                    for (int index = 0; index < this.owner.listNames.length; index++) {
                        if (this.owner.listNames[index].equals(this.textField.getString())) {
                            found = 1;
                        }
                    }
                    if (found == 0) {
                        // On success the owner's menu is reset to index 0 with a fresh empty
                        // menuItems vector and the two soft-key labels set.
                        this.owner.menuIndex = 0;
                        this.owner.menuItems = new Vector();
                        this.owner.leftLabel = "\u0412\u044b\u0431\u043e\u0440";
                        this.owner.rightLabel = "\u041d\u0430\u0437\u0430\u0434";
                        this.owner.menuIndex = 0;
                        // Only indexes below length - 1 are visited, so the trailing placeholder
                        // is never renamed and only the slot at selectedList changes. If
                        // selectedList points at the placeholder or outside the array, nothing is
                        // renamed, but loadList still runs for the old editListName.
                        for (int index = 0; index < this.owner.listNames.length - 1; index++) {
                            if (index == this.owner.selectedList) {
                                //把旧歌单的记录转存到新名字下
                                if (Storage.exists(this.owner.storeNames.forList(this.owner.editListName))) {
                                    // The order is read, delete, write: the old record store is
                                    // already gone when the songs are written under the new name's
                                    // store. A list with no store of its own is only renamed in
                                    // listNames.
                                    String[] songs = Storage.read(this.owner.storeNames.forList(this.owner.editListName));
                                    Storage.delete(this.owner.storeNames.forList(this.owner.editListName));
                                    Storage.write(this.owner.storeNames.forList(this.textField.getString()), songs);
                                }
                                // If the renamed list is the one named in listName, the owner's
                                // listName follows the new name.
                                if (this.owner.listName.equals(this.owner.editListName)) {
                                    this.owner.listName = this.textField.getString();
                                }
                                // editListName and the array slot both take the new name, so the
                                // loadList call that follows opens the renamed store.
                                this.owner.editListName = this.owner.listNames[index] = this.textField.getString();
                            }
                        }
                        this.owner.loadList(this.owner.storeNames.forList(this.owner.editListName));
                        ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                    } else {
                        Alert alert = new Alert("", "\u0421\u043f\u0438\u0441\u043e\u043a \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u044e\u0449\u0438\u0445", null, AlertType.INFO);
                        ((BaseCanvas) this.owner).midlet.show(alert, ((BaseCanvas) this.owner).midlet.current);
                    }
                } else {
                    //新建歌单
                    int found = 0;
                    // Same case-sensitive duplicate scan as the rename, including the placeholder
                    // entry.
                    for (int index = 0; index < this.owner.listNames.length; index++) {
                        if (this.owner.listNames[index].equals(this.textField.getString())) {
                            found = 1;
                        }
                    }
                    if (found == 0) {
                        this.owner.menuIndex = 0;
                        this.owner.menuItems = new Vector();
                        this.owner.leftLabel = "\u0412\u044b\u0431\u043e\u0440";
                        this.owner.rightLabel = "\u041d\u0430\u0437\u0430\u0434";
                        this.owner.menuIndex = 0;
                        // Example: names {A, B, +}, length 3 with + as the trailing placeholder,
                        // give a length-4 array. A and B are copied, the new name N goes to index
                        // 2 and the placeholder text to index 3, giving {A, B, N, +}.
                        String[] names = new String[this.owner.listNames.length + 1];
                        for (int index = 0; index < this.owner.listNames.length - 1; index++) {
                            names[index] = this.owner.listNames[index];
                        }
                        this.owner.listNames = new String[names.length];
                        this.owner.listNames = names;
                        //最后一项始终是"新建歌单"
                        this.owner.listNames[this.owner.listNames.length - 2] = this.textField.getString();
                        this.owner.listNames[this.owner.listNames.length - 1] = "\u0421\u043e\u0437\u0434\u0430\u043d\u0438\u0435 \u0441\u043f\u0438\u0441\u043a\u0430";
                        // No record store is created for the new list here; only the name array,
                        // editListName and the two pending fields on the owner change.
                        this.owner.editListName = this.textField.getString();
                        // pendingAction 1 and pendingPage 5 are left set on the owner.
                        this.owner.pendingAction = 1;
                        this.owner.pendingPage = 5;
                        ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                    } else {
                        Alert alert = new Alert("", "\u0421\u043f\u0438\u0441\u043e\u043a \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u044e\u0449\u0438\u0445", null, AlertType.INFO);
                        ((BaseCanvas) this.owner).midlet.show(alert, ((BaseCanvas) this.owner).midlet.current);
                    }
                }
                // Reached after a rename, a new list or a duplicate alert. The whole listNames
                // array is written to the mylist store each time; in the duplicate case it is
                // unchanged.
                Storage.write("mylist", this.owner.listNames);
                // listEditing is cleared and lastState records the owner's state only on these
                // three paths, not after the keyword or empty-name returns.
                this.owner.listEditing = false;
                this.owner.lastState = ((BaseCanvas) this.owner).state;
                return;
            } else if (this.mode == 6) {
                ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                // The previous screen is shown before owner.midletPaused is set and
                // UpdateNicknameThread starts with this form, so the thread runs while the user is
                // already back on that screen.
                this.owner.midletPaused = true;
                new UpdateNicknameThread(this).start();
                return;
            } else if (this.mode == 9) {
                // Mode 9 starts PlaylistSaveThread with this form and does not change the screen
                // itself, so the form stays visible.
                new PlaylistSaveThread(this).start();
                return;
            } else if (this.mode != 2) {
                if (this.mode == 1) {
                    // RecommendThread gets this form with its phoneField, textField, detailText
                    // and extraInfo. Neither field is checked here, unlike in the Send handler.
                    new RecommendThread(this).start();
                    return;
                } else if (this.mode == 10) {
                    //根据所选项生成订购地址并要求输入手机号码
                    String value = null;
                    // The selected label picks srctype and saletype: the first label gives srctype
                    // 2 and saletype 4, the second srctype 1 and saletype 4, the third srctype 3
                    // and saletype 2. All three read the entry at the same selected index.
                    if (this.playlistChoice.getString(this.playlistChoice.getSelectedIndex()).equals("\u0421\u043a\u0430\u0447\u0430\u0442\u044c \u0440\u0438\u043d\u0433\u0442\u043e\u043d")) {
                        // Field 3 of the entry is the tariff text shown on the next step; field 1
                        // is the productid and field 2 the subcontentid.
                        value = StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 3);
                        String contentId;
                        // When contentInfo[1] is "1", the content id comes from field 2 of the
                        // chosen entry, which is also sent as subcontentid. Otherwise it comes
                        // from contentInfo[0].
                        if (this.owner.contentInfo[1].equals("1")) {
                            contentId = StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 2);
                        } else {
                            contentId = this.owner.contentInfo[0];
                        }
                        // Example: entry P2|S1|T with contentInfo[1] equal to 1 gives
                        // contentid=S1, contenttype=1, srctype=2, saletype=4, subcontentid=S1,
                        // productid=P2. The URL ends in an empty receiver= parameter. With any
                        // other contentInfo[1], contentid is contentInfo[0] instead.
                        this.orderUrl = "http://music.example/order/?contentid=" + contentId
                                + "&contenttype=" + this.owner.contentInfo[1] + "&srctype=2"
                                + "&saletype=4" + "&subcontentid="
                                + StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 2)
                                + "&productid=" + StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 1) + "&receiver=";
                    } else if (this.playlistChoice.getString(this.playlistChoice.getSelectedIndex()).equals("\u0421\u043a\u0430\u0447\u0430\u0442\u044c \u0432\u0441\u0435 \u043f\u0435\u0441\u043d\u0438")) {
                        // Same build as the first label, except srctype=1.
                        value = StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 3);
                        String contentId;
                        if (this.owner.contentInfo[1].equals("1")) {
                            contentId = StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 2);
                        } else {
                            contentId = this.owner.contentInfo[0];
                        }
                        this.orderUrl = "http://music.example/order/?contentid=" + contentId
                                + "&contenttype=" + this.owner.contentInfo[1] + "&srctype=1"
                                + "&saletype=4" + "&subcontentid="
                                + StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 2)
                                + "&productid=" + StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 1) + "&receiver=";
                    } else if (this.playlistChoice.getString(this.playlistChoice.getSelectedIndex()).equals("\u041a\u0443\u043f\u0438\u0442\u044c \u043d\u0430\u0431\u043e\u0440 CRBT")) {
                        // Same build again, except srctype=3 and saletype=2.
                        value = StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 3);
                        String contentId;
                        if (this.owner.contentInfo[1].equals("1")) {
                            contentId = StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 2);
                        } else {
                            contentId = this.owner.contentInfo[0];
                        }
                        this.orderUrl = "http://music.example/order/?contentid=" + contentId
                                + "&contenttype=" + this.owner.contentInfo[1] + "&srctype=3"
                                + "&saletype=2" + "&subcontentid="
                                + StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 2)
                                + "&productid=" + StringUtil.field((String) this.entries.elementAt(this.playlistChoice.getSelectedIndex()), 1) + "&receiver=";
                    }

                    // The chooser is replaced in place. deleteAll removes the choice group from
                    // the screen, but orderUrl already holds everything taken from the selection.
                    this.deleteAll();
                    // The tariff prefix is added only when the text is non-empty; the value itself
                    // plus a newline is always appended.
                    if (value.length() > 0) {
                        this.append("\u0421\u043e\u0432\u0435\u0442\u044b \u0442\u0430\u0440\u0438\u0444: ");
                    }
                    this.append(value + "\n");
                    // A new 20-character field with constraint 3 (TextField.PHONENUMBER) replaces
                    // the phoneField reference and is the only input on the rebuilt form.
                    this.phoneField = new TextField("\u041d\u043e\u043c\u0435\u0440\u0430 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u043e\u0432", "", 20, 3);
                    this.append(this.phoneField);
                    // Switching to 15 makes the next OK start PrizeOrderTask. Back still only
                    // returns to the previous screen.
                    this.mode = 15;
                    return;
                } else if (this.mode == 11) {
                    ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                    // As in mode 6, the previous screen is shown before owner.midletPaused is set
                    // and the task starts.
                    this.owner.midletPaused = true;
                    new PlaylistSelectTask(this).start();
                    return;
                } else if (this.mode == 20) {
                    // Mode 20 is the comment editor. CommentThread gets this editor form, which
                    // holds the typed textField and the copied detailText and extraInfo.
                    new CommentThread(this).start();
                    return;
                } else if (this.mode == 15) {
                    ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                    // The screen changes back first, then owner.midletPaused is set before
                    // PrizeOrderTask starts with the form holding orderUrl and the new phoneField.
                    this.owner.midletPaused = true;
                    new PrizeOrderTask(this).start();
                    return;
                }
            }
        } else if (command == this.backCommand) {
            //返回键的逻辑操作
            if (this.mode == 5) {
                // Only the update prompt clears midletPaused here. Back from any other form leaves
                // it unchanged, including forms whose OK had set it.
                this.owner.midletPaused = false;
            }
            ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
        } else if (command == this.updateCommand) {
            //这个是update命令---点击后转入硬件自带的web浏览器进行更新
            try {
                ((BaseCanvas) this.owner).midlet.platformRequest(this.orderUrl);
            } catch (ConnectionNotFoundException e) {
                // A ConnectionNotFoundException is only printed; back() still runs, so the user
                // leaves the prompt whether or not the request went through.
                e.printStackTrace();
            }
            ((BaseCanvas) this.owner).midlet.back();
        } else if (command == this.commentCommand) {
            //评论操作
            // The comment editor is a form of its own: the host gives the keys only to a text
            // field that a form holds when it is shown, not to one added to it on screen. Mode 20
            // makes its OK start CommentThread with this form's detailText and extraInfo.
            // A comment is limited to 70 characters, with no input constraint.
            MusicBoxForm editor = new MusicBoxForm(this.owner, "\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", 20, 70, "");
            editor.detailText = this.detailText;
            editor.extraInfo = this.extraInfo;
            ((BaseCanvas) this.owner).midlet.show(editor);
        } else if (command == this.yesCommand) {
            if (this.mode == 99) {
                // Both service tasks are started before the previous screen is shown, the reverse
                // of the order used for mode 33.
                new ServiceStopTask(this).start();
                ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
            } else if (this.mode == 88) {
                new ServiceChangeTask(this).start();
                ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
            } else if (this.mode == 77) {
                // showInfo here, and resetSettings in the next branch, run synchronously in the
                // handler before the previous screen is shown.
                this.owner.showInfo();
                ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
            } else if (this.mode == 55) {
                this.owner.resetSettings();
                ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
            } else if (this.mode == 33) {
                ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                // The previous screen is shown first, then StringUtil.sleep(1000) runs before the
                // delete task starts.
                StringUtil.sleep(1000);
                new DeleteTask(this).start();
            } else if (this.mode == 22) {
                //重新载入全部歌曲
                ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                // The all-songs list is reloaded synchronously. A new MusicInfoStore is opened,
                // read(0) yields the items vector and the store is closed. Then musicCount,
                // currentIndex and listName are reset together so they describe the same list.
                this.owner.musicInfo = new MusicInfoStore("musicInfo");
                this.owner.items = this.owner.musicInfo.read(0);
                this.owner.musicInfo.close();
                this.owner.musicCount = this.owner.items.size();
                this.owner.currentIndex = 0;
                this.owner.listName = "\u0412\u0441\u0435 \u043f\u0435\u0441\u043d\u0438";
            } else if (this.mode == 23) {
                //先停止播放再重新载入全部歌曲
                ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
                // Mode 23 differs from 22 only in resetting playerState and re-enabling it before
                // the reload; the remaining assignments are the same, with currentIndex set last.
                this.owner.playerState.reset();
                this.owner.playerState.enabled = true;
                this.owner.musicInfo = new MusicInfoStore("musicInfo");
                this.owner.items = this.owner.musicInfo.read(0);
                this.owner.musicInfo.close();
                this.owner.musicCount = this.owner.items.size();
                this.owner.listName = "\u0412\u0441\u0435 \u043f\u0435\u0441\u043d\u0438";
                this.owner.currentIndex = 0;
            } else {
                // Any mode without its own branch, including the string-mode confirmations whose
                // mode stays 0, is handled by ItemCommandThread.
                new ItemCommandThread(this).start();
            }
        } else if (command == this.noCommand) {
            ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
        } else if (command == this.sendCommand) {
            ((BaseCanvas) this.owner).midlet.show(((BaseCanvas) this.owner).midlet.current);
            // Only textField, the recommendation text, is checked; phoneField is not. When it is
            // empty, the alert is shown with this form as its next screen, so the user comes back
            // here to type.
            if (this.textField.getString().length() == 0) {
                Alert alert = new Alert("\u0418\u043d\u0444\u043e", "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043f\u043e\u043b\u0443\u0447\u0430\u0442\u0435\u043b\u0435\u0439!", null, AlertType.INFO);
                ((BaseCanvas) this.owner).midlet.show(alert, this);
                return;
            }
            // SendFeedbackThread starts with this form after the previous screen has already been
            // shown.
            new SendFeedbackThread(this).start();
        }
    }
}
