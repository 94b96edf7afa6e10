/*
 * Builds a screen for the App Inventor runtime as a Kawa Scheme module, and that screen shows one
 * HTML label holding a long list of command phrases. The constructor creates ModuleMethod objects
 * whose selector numbers EmailFrame turns back into calls on this class. $define first runs the
 * module body (run), which resets both environments and queues the AppName/Title setter and the
 * Label1 descriptor. $define then registers queued events, binds queued globals and forces the
 * after-creation promises. It then creates each queued component, applies its init thunk and calls
 * callInitialize on it. The form environment binds the form and its components by symbol, and
 * dispatchEvent relies on those bindings to route events to handlers.
 */
package com.quamelix.NewBexby;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

public class EMAIL extends Form implements Runnable {
    /**
     * Static handle to the current screen. run clears it, and $define sets it to this after run
     * returns or fails, before any component is created.
     */
    public static EMAIL EMAIL;
    /**
     * Scheme-callable wrappers: each ModuleMethod carries a selector that EmailFrame maps back to
     * the Java method of similar name on this instance.
     */
    public final ModuleMethod addToComponents;
    public final ModuleMethod addToEvents;
    public final ModuleMethod addToFormDoAfterCreation;
    public final ModuleMethod addToFormEnvironment;
    public final ModuleMethod addToGlobalVarEnvironment;
    public final ModuleMethod addToGlobalVars;
    public Label Label1;
    /**
     * Four-element lists of (container, type, name, init thunk), newest first because
     * addToComponents conses onto the front. $define reverses the list so components are built in
     * queue order.
     */
    public LList componentsToCreate;
    public final ModuleMethod define;
    public final ModuleMethod dispatchEvent;
    /**
     * Pairs of (component name . event name), newest first. $define walks this list without
     * reversing it, so registration runs in reverse queue order.
     */
    public LList eventsToRegister;
    /**
     * Promises or thunks to force once globals are bound and before components are created.
     * Consing keeps them newest first until $define reverses them.
     */
    public LList formDoAfterCreation;
    /**
     * Named after the form symbol, so "EMAIL". $define binds the form itself and every created
     * component here, and handler and component lookups read it.
     */
    public Environment formEnvironment;
    public Symbol formNameSymbol;
    /**
     * Separate environment named "EMAIL-global-vars" that holds the values of queued global
     * variables.
     */
    public Environment globalVarEnvironment;
    /**
     * Two-element lists of (name symbol, value thunk). $define calls each thunk once and binds the
     * result in globalVarEnvironment.
     */
    public LList globalVarsToCreate;
    public Boolean debugForm;
    public final ModuleMethod isBoundInFormEnvironment;
    public final ModuleMethod lookupHandler;
    public final ModuleMethod lookupInFormEnvironment;
    public final ModuleMethod processException;
    public final ModuleMethod sendError;
    /**
     * Symbols under which the ModuleMethods are named. The static initializer interns them.
     */
    static final SimpleSymbol LOOKUP_HANDLER_NAME;
    static final SimpleSymbol DISPATCH_EVENT_NAME;
    static final SimpleSymbol SEND_ERROR_NAME;
    static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION_NAME;
    static final SimpleSymbol ADD_TO_GLOBAL_VARS_NAME;
    static final SimpleSymbol ADD_TO_COMPONENTS_NAME;
    static final SimpleSymbol ADD_TO_EVENTS_NAME;
    static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT_NAME;
    static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT_NAME;
    static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT_NAME;
    static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT_NAME;
    static final SimpleSymbol ANDROID_LOG_FORM_NAME;
    public final ModuleMethod androidLogForm;
    /**
     * Holds the same class-name string as LABEL_CLASS_NAME. The non-REPL path passes this one to
     * addToComponents, and $define later hands it to Invoke.make.
     */
    static final FString LABEL_CLASS_NAME_ALT;
    static final SimpleSymbol TEXT_PROPERTY_SYMBOL;
    static final SimpleSymbol WIDTH;
    static final SimpleSymbol NUMBER_TYPE;
    /**
     * Value given to both Height and Width of Label1, coerced as a number.
     */
    static final IntNum MINUS_TWO;
    static final SimpleSymbol HEIGHT;
    static final SimpleSymbol BOOLEAN_TYPE;
    static final SimpleSymbol HTML_FORMAT;
    static final SimpleSymbol LABEL1_SYMBOL;
    static final FString LABEL_CLASS_NAME;
    static final SimpleSymbol TITLE;
    static final SimpleSymbol TEXT;
    static final SimpleSymbol APP_NAME;
    static final SimpleSymbol NULL_VALUE;
    static final SimpleSymbol GET_MESSAGE;
    static final SimpleSymbol FORM_NAME;
    /**
     * Zero-argument thunks built in the constructor with selectors 15, 17, 18 and 19. Because
     * these fields are static, each new instance replaces them with thunks bound to its own frame.
     */
    static ModuleMethod nullValueThunk = null;
    static ModuleMethod appNameAndTitleThunk = null;
    static ModuleMethod label1ReplThunk = null;
    static ModuleMethod label1Thunk = null;

    /**
     * Module body, run once through run() from $define. Depending on the runtime's REPL flag it
     * either applies settings now or queues them for $define. Values written to ctx's consumer are
     * discarded, because run() swaps in VoidConsumer first.
     */
    public final void run(CallContext ctx) throws Throwable {
        Consumer result = ctx.consumer;
        ((Runnable) require.find("com.google.youngandroid.runtime")).run();
        this.debugForm = Boolean.FALSE;
        this.formEnvironment = Environment.make(misc.symbol$To$String(FORM_NAME));
        // Appends the suffix to the form name, for example "EMAIL" becomes "EMAIL-global-vars".
        // The null check only guards the toString call.
        FString globalEnvironmentName = strings.stringAppend(misc.symbol$To$String(FORM_NAME), "-global-vars");
        this.globalVarEnvironment = Environment.make(globalEnvironmentName == null ? null : globalEnvironmentName.toString());
        // Cleared here and assigned again in $define after this body returns, so static callers
        // see null while the body runs.
        EMAIL = null;
        this.formNameSymbol = FORM_NAME;
        // Every queue starts empty, so each run begins from a clean slate and nothing queued by a
        // previous run carries over.
        this.eventsToRegister = LList.Empty;
        this.componentsToCreate = LList.Empty;
        this.globalVarsToCreate = LList.Empty;
        this.formDoAfterCreation = LList.Empty;
        ((Runnable) require.find("com.google.youngandroid.runtime")).run();
        // Any value other than Boolean.FALSE counts as true. In REPL mode properties are set
        // immediately. Otherwise the same two setters are wrapped in a Promise and forced by
        // $define.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME, "Bexby", TEXT);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE, "EMAIL COMMANDS", TEXT), result);
        } else {
            // The Promise wraps the selector-17 thunk, which calls setAppNameAndTitle when forced.
            addToFormDoAfterCreation(new Promise(appNameAndTitleThunk));
        }
        // Stays null until the first creation pass in $define writes the new Label through
        // reflection on the field named Label1.
        this.Label1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // The REPL path hands creation to the runtime along with the selector-18 init thunk.
            // Its result goes to the consumer, which run() has made a no-op.
            Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, LABEL_CLASS_NAME, LABEL1_SYMBOL, label1ReplThunk), result);
        } else {
            // Queues the descriptor with the form as container. The selector-19 thunk is applied
            // only after every queued component exists.
            addToComponents(FORM_NAME, LABEL_CLASS_NAME_ALT, LABEL1_SYMBOL, label1Thunk);
        }
        // Called last, after all settings and components are queued or applied.
        runtime.initRuntime();
    }

    /**
     * Has an empty body, so every log call made in this class, including the formatted environment
     * messages, does nothing.
     */
    public void androidLogForm(Object message) {
    }

    /**
     * Shows a runtime error alert for any object. The message comes from calling getMessage by
     * name on ex through GetNamedPart, so no Java type is required. The title is the error type
     * for a YailRuntimeError and "Runtime Error" otherwise, and the button reads "End
     * Application".
     */
    public void processException(Object ex) {
        String messageText;
        try {
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE));
            // A null message passes null to the alert instead of the text "null".
            if (message == null) {
                messageText = null;
            } else {
                messageText = message.toString();
            }
            RuntimeErrorAlert.alert(this, messageText, ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error", "End Application");
        } catch (Throwable th) {
            // Throwables from the dynamic getMessage call or the alert leave unchecked through
            // rethrow, keeping the signature free of throws.
            throw rethrow(th);
        }
    }

    /**
     * Builds the full event name from the two names with EventDispatcher.makeFullEventName,
     * interns it as a symbol and looks it up in the form environment. When no handler is bound it
     * returns Boolean.FALSE, the one-argument lookup's default.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        String componentNameString;
        String eventNameString;
        if (componentName == null) {
            componentNameString = null;
        } else {
            componentNameString = componentName.toString();
        }
        if (eventName != null) {
            eventNameString = eventName.toString();
        } else {
            eventNameString = null;
        }
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentNameString, eventNameString)));
    }

    /**
     * Thunk body behind selector 17. It sets the same two form properties as the REPL branch in
     * run, with AppName set first and then Title.
     */
    static Object setAppNameAndTitle() throws Throwable {
        runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME, "Bexby", TEXT);
        return runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE, "EMAIL COMMANDS", TEXT);
    }

    /**
     * Init thunk behind selector 18, used only on the REPL path. It sets the same four properties
     * as initLabel1.
     */
    static Object initLabel1ForRepl() throws Throwable {
        // HTMLFormat is set before Text, and every property is coerced to the type named by its
        // last argument: boolean, number or text.
        runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, HTML_FORMAT, Boolean.TRUE, BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, HEIGHT, MINUS_TWO, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, WIDTH, MINUS_TWO, NUMBER_TYPE);
        // The text is a series of bullet items, each ending in <br><br>, and with HTMLFormat on
        // the label treats those tags as markup.
        return runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, TEXT_PROPERTY_SYMBOL, "•\tOpen the Email app<br><br> •\tSearch for emails from David<br><br> •\tSearch for the first email from David and open it<br><br> •\tSearch for all of the emails from David and delete them<br><br> •\tSearch for all of the emails from David and move them to the trash<br><br> •\tSearch for all of the emails from David and mark them as important<br><br> •\tSearch for all of the emails from David and mark them as not important<br><br> •\tSearch for all of the emails from David and flag them<br><br> •\tSearch for all of the emails from David and mark them as complete<br><br> •\tSearch for all of the emails from David and mark them as read<br><br> •\tSearch for all of the emails from David and mark them as unread<br><br> •\tSearch for all of the emails from David and mark them as spam<br><br> •\tSearch for all of the emails from David and remove them from the Spam folder<br><br> •\tSearch for all the emails from David and unflag them<br><br> •\tDelete the first email in my inbox<br><br> •\tMark the first email in my inbox as important<br><br> •\tMark the first email in my inbox as not important<br><br> •\tFlag the first email in my inbox<br><br> •\tUnflag the first email in my inbox<br><br> •\tMark the first email in my inbox as completed<br><br> •\tMark the first email in my inbox as read<br><br> •\tMark the first email in my inbox as unread<br><br> •\tRestore the last email I deleted<br><br> •\tAdd David to my VIPs in Email<br><br> •\tDelete David from my VIPs in Email<br><br> •\tSelect all of the VIPs in the VIP list in Email<br><br> •\tSearch my emails<br><br> •\tShow me the first email in my inbox<br><br> •\tEdit an email in my inbox<br><br> •\tSelect the first email in my inbox<br><br> •\tShow me my inbox<br><br> •\tShow me my inbox for Gmail<br><br> •\tSort the emails in my Gmail inbox by date received<br><br> •\tRefresh the inbox for my Gmail account<br><br> •\tCreate a new folder named David for my Gmail account<br><br> •\tShow me the first email in my inbox<br><br> •\tShow me the next email<br><br> •\tDelete this email<br><br> •\tShow me the recipient info for this email<br><br> •\tHide the recipient info for this email<br><br> •\tSave this email as a file<br><br> •\tMark this email as unread<br><br> •\tMark this email as important<br><br> •\tMark this email as not important<br><br> •\tFlag this email<br><br> •\tRemove the flag from this email<br><br> •\tMark this email as completed<br><br> •\tMark this email as spam<br><br> •\tMark this sender as a VIP<br><br> •\tRemove this sender from my VIP list<br><br> •\tGo back to my inbox<br><br> •\tPrint this email<br><br> •\tShow the attachments for this email<br><br> •\tHide the attachments for this email<br><br> •\tDownload the first attachment from this email<br><br> •\tOpen the first attachment from this email<br><br> •\tOpen the first email in this thread<br><br> •\tMove this email to my inbox<br><br> •\tRemind me about this email in an hour<br><br> •\tCancel the reminder for this email<br><br> •\tAdd a new event for this email<br><br> •\tOpen the email composer<br><br> •\tOpen the email composer to reply to this email<br><br> •\tOpen Contacts and choose David as the recipient for an email<br><br> •\tOpen a new email and add a picture to it from Gallery<br><br> •\tOpen a new email and attach a document<br><br> •\tCompose an email that says Hi, David and send it to David<br><br> •\tReply to this email<br><br> •\tSend this email<br><br> •\tSave this email in Drafts<br><br> •\tAttach my location to this email<br><br> •\tSet the priority of this email to High<br><br> •\tShow the Rich text toolbar<br><br> •\tHide the Rich text toolbar<br><br> •\tDiscard this email<br><br> •\tShow the Cc and Bcc fields<br><br> •\tHide the Cc and Bcc fields<br><br> •\tTurn on Include previous recipients<br><br> •\tTurn off Include previous recipients<br><br> •\tTurn on Include previous messages<br><br> •\tTurn off Include previous messages<br><br> •\tUse my Gmail account to send this email<br><br> •\tChange my current location<br><br> •\tCancel the location change<br><br> •\tSelect this location<br><br> •\tSearch for David and add him to the recipients<br><br> •\tUndo the last action<br><br> •\tRedo the last action<br><br> •\tChange the font size<br><br> •\tTurn on bold font<br><br> •\tTurn off bold font<br><br> •\tTurn on italic font<br><br> •\tTurn off italic font<br><br> •\tTurn on underline<br><br> •\tTurn off underline<br><br> •\tChange the font color<br><br> •\tChange the font background color<br><br> •\tTurn on numbered list<br><br> •\tTurn off numbered list<br><br> •\tTurn on bulleted list<br><br> •\tTurn off bullet list<br><br> •\tIndent the text<br><br> •\tOutdent the text<br><br> •\tOpen the first attachment on this email<br><br> •\tDelete the first attachment from this email<br><br> •\tShow the Group tab<br><br> •\tSelect the first contact in the list<br><br> •\tDeselect the first contact<br><br> •\tSelect this contact<br><br> •\tShow me my email settings<br><br> •\tSet Gmail as the default account<br><br> •\tEdit the emails in my inbox<br><br> •\tSet the inbox view in Email to Standard<br><br> •\tSet the inbox view in Email to Conversation<br><br> •\tTurn on Auto fit content<br><br> •\tTurn off Auto fit content<br><br> •\tTurn on Notifications<br><br> •\tTurn off Notifications<br><br> •\tTurn on VIP notifications<br><br> •\tTurn off VIP notifications<br><br> •\tTurn on Notifications for my Gmail account<br><br> •\tTurn off Notifications for my Gmail account<br><br> •\tChange the notification sound for VIPs<br><br> •\tTurn on Vibrate for VIP notifications<br><br> •\tTurn off Vibrate for VIP notifications<br><br> •\tChange the notification sound for my Gmail account<br><br> •\tTurn on Vibrate for notifications from my Gmail account<br><br> •\tTurn off Vibrate for notifications from my Gmail account<br><br> •\tDelete all of the spam addresses<br><br> •\tTurn on Split view mode<br><br> •\tTurn off Split view mode<br><br> •\tTurn on Confirm deletions<br><br> •\tTurn off Confirm deletions<br><br> •\tTurn on Refresh folders<br><br> •\tTurn off Refresh folders<br><br> •\tShow the version info for the Email app<br><br> •\tUpdate the Email app<br><br> •\tAdd new account<br><br> •\tOpen Contact Us<br><br> •\tSet up my Gmail account<br><br> •\tRemove my Gmail account<br><br> •\tTurn off sync for my Gmail account<br><br> •\tTurn on sync for my Gmail account<br><br> •\tRename my Gmail account \"David\"<br><br> •\tChange the name that appears at the bottom of my emails to \"David\"<br><br> •\tAlways Cc me when I send emails from my Gmail account<br><br> •\tAlways Bcc me when I send emails from my Gmail account<br><br> •\tDon't Cc or Bcc me when I send emails from my Gmail account<br><br> •\tStop adding my signature when I send emails from my Gmail account<br><br> •\tAdd my signature when I send emails from my Gmail account<br><br> •\tTurn off Show images in the Gmail account settings<br><br> •\tTurn on Show images in the Gmail account settings<br><br> •\tTurn off Auto download attachments for the Gmail account settings<br><br> •\tTurn on Auto download attachments for the Gmail account settings<br><br> •\tShow me the Sync schedule settings for the Gmail account<br><br> •\tSet the Sync schedule to Auto for my Gmail account<br><br> •\tSet the Sync schedule while roaming to Manual for the Gmail account<br><br> •\tSet the Sync schedule while roaming to Use sync schedule above for the Gmail account<br><br> •\tTurn off the peak schedule for my Gmail account<br><br> •\tTurn on the peak schedule for my Gmail account<br><br> •\tSet the peak schedule for my Gmail account to every 15 minutes<br><br> •\tSet the sync period for my Gmail account to 1 month<br><br> •\tSet the number of emails to load for my Gmail account to All<br><br> •\tSet the retrieval size limit for my Gmail account to No limit<br><br> •\tSet the retrieval size limit while roaming to No limit for my Gmail account<br><br> •\tGo to the Out of office settings for my Gmail account<br><br> •\tTurn off my Out of office reply for my Gmail account<br><br> •\tTurn on my Out of office reply for my Gmail account<br><br> •\tShow me the Folder sync settings for my Gmail account<br><br> •\tTurn off Sync contacts for my Gmail account<br><br> •\tTurn on Sync contacts for my Gmail account<br><br> •\tTurn off Sync events for my Gmail account<br><br> •\tTurn on Sync events for my Gmail account<br><br> •\tTurn off Sync tasks for my Gmail account<br><br> •\tTurn on Sync tasks for my Gmail account<br><br> •\tTurn off Sync messages for my Gmail account<br><br> •\tTurn on Sync messages for my Gmail account<br><br> •\tShow me the Server settings for my Gmail account<br><br> •\tWrite an email with an invitation to a calendar event<br><br> •\tShare this image with David by email<br><br> •\tShare this image with David by email<br><br>", TEXT);
    }

    /**
     * Init thunk behind selector 19. $define applies it in its second pass, after every queued
     * component has been constructed.
     */
    static Object initLabel1() throws Throwable {
        runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, HTML_FORMAT, Boolean.TRUE, BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, HEIGHT, MINUS_TWO, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, WIDTH, MINUS_TWO, NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(LABEL1_SYMBOL, TEXT_PROPERTY_SYMBOL, "•\tOpen the Email app<br><br> •\tSearch for emails from David<br><br> •\tSearch for the first email from David and open it<br><br> •\tSearch for all of the emails from David and delete them<br><br> •\tSearch for all of the emails from David and move them to the trash<br><br> •\tSearch for all of the emails from David and mark them as important<br><br> •\tSearch for all of the emails from David and mark them as not important<br><br> •\tSearch for all of the emails from David and flag them<br><br> •\tSearch for all of the emails from David and mark them as complete<br><br> •\tSearch for all of the emails from David and mark them as read<br><br> •\tSearch for all of the emails from David and mark them as unread<br><br> •\tSearch for all of the emails from David and mark them as spam<br><br> •\tSearch for all of the emails from David and remove them from the Spam folder<br><br> •\tSearch for all the emails from David and unflag them<br><br> •\tDelete the first email in my inbox<br><br> •\tMark the first email in my inbox as important<br><br> •\tMark the first email in my inbox as not important<br><br> •\tFlag the first email in my inbox<br><br> •\tUnflag the first email in my inbox<br><br> •\tMark the first email in my inbox as completed<br><br> •\tMark the first email in my inbox as read<br><br> •\tMark the first email in my inbox as unread<br><br> •\tRestore the last email I deleted<br><br> •\tAdd David to my VIPs in Email<br><br> •\tDelete David from my VIPs in Email<br><br> •\tSelect all of the VIPs in the VIP list in Email<br><br> •\tSearch my emails<br><br> •\tShow me the first email in my inbox<br><br> •\tEdit an email in my inbox<br><br> •\tSelect the first email in my inbox<br><br> •\tShow me my inbox<br><br> •\tShow me my inbox for Gmail<br><br> •\tSort the emails in my Gmail inbox by date received<br><br> •\tRefresh the inbox for my Gmail account<br><br> •\tCreate a new folder named David for my Gmail account<br><br> •\tShow me the first email in my inbox<br><br> •\tShow me the next email<br><br> •\tDelete this email<br><br> •\tShow me the recipient info for this email<br><br> •\tHide the recipient info for this email<br><br> •\tSave this email as a file<br><br> •\tMark this email as unread<br><br> •\tMark this email as important<br><br> •\tMark this email as not important<br><br> •\tFlag this email<br><br> •\tRemove the flag from this email<br><br> •\tMark this email as completed<br><br> •\tMark this email as spam<br><br> •\tMark this sender as a VIP<br><br> •\tRemove this sender from my VIP list<br><br> •\tGo back to my inbox<br><br> •\tPrint this email<br><br> •\tShow the attachments for this email<br><br> •\tHide the attachments for this email<br><br> •\tDownload the first attachment from this email<br><br> •\tOpen the first attachment from this email<br><br> •\tOpen the first email in this thread<br><br> •\tMove this email to my inbox<br><br> •\tRemind me about this email in an hour<br><br> •\tCancel the reminder for this email<br><br> •\tAdd a new event for this email<br><br> •\tOpen the email composer<br><br> •\tOpen the email composer to reply to this email<br><br> •\tOpen Contacts and choose David as the recipient for an email<br><br> •\tOpen a new email and add a picture to it from Gallery<br><br> •\tOpen a new email and attach a document<br><br> •\tCompose an email that says Hi, David and send it to David<br><br> •\tReply to this email<br><br> •\tSend this email<br><br> •\tSave this email in Drafts<br><br> •\tAttach my location to this email<br><br> •\tSet the priority of this email to High<br><br> •\tShow the Rich text toolbar<br><br> •\tHide the Rich text toolbar<br><br> •\tDiscard this email<br><br> •\tShow the Cc and Bcc fields<br><br> •\tHide the Cc and Bcc fields<br><br> •\tTurn on Include previous recipients<br><br> •\tTurn off Include previous recipients<br><br> •\tTurn on Include previous messages<br><br> •\tTurn off Include previous messages<br><br> •\tUse my Gmail account to send this email<br><br> •\tChange my current location<br><br> •\tCancel the location change<br><br> •\tSelect this location<br><br> •\tSearch for David and add him to the recipients<br><br> •\tUndo the last action<br><br> •\tRedo the last action<br><br> •\tChange the font size<br><br> •\tTurn on bold font<br><br> •\tTurn off bold font<br><br> •\tTurn on italic font<br><br> •\tTurn off italic font<br><br> •\tTurn on underline<br><br> •\tTurn off underline<br><br> •\tChange the font color<br><br> •\tChange the font background color<br><br> •\tTurn on numbered list<br><br> •\tTurn off numbered list<br><br> •\tTurn on bulleted list<br><br> •\tTurn off bullet list<br><br> •\tIndent the text<br><br> •\tOutdent the text<br><br> •\tOpen the first attachment on this email<br><br> •\tDelete the first attachment from this email<br><br> •\tShow the Group tab<br><br> •\tSelect the first contact in the list<br><br> •\tDeselect the first contact<br><br> •\tSelect this contact<br><br> •\tShow me my email settings<br><br> •\tSet Gmail as the default account<br><br> •\tEdit the emails in my inbox<br><br> •\tSet the inbox view in Email to Standard<br><br> •\tSet the inbox view in Email to Conversation<br><br> •\tTurn on Auto fit content<br><br> •\tTurn off Auto fit content<br><br> •\tTurn on Notifications<br><br> •\tTurn off Notifications<br><br> •\tTurn on VIP notifications<br><br> •\tTurn off VIP notifications<br><br> •\tTurn on Notifications for my Gmail account<br><br> •\tTurn off Notifications for my Gmail account<br><br> •\tChange the notification sound for VIPs<br><br> •\tTurn on Vibrate for VIP notifications<br><br> •\tTurn off Vibrate for VIP notifications<br><br> •\tChange the notification sound for my Gmail account<br><br> •\tTurn on Vibrate for notifications from my Gmail account<br><br> •\tTurn off Vibrate for notifications from my Gmail account<br><br> •\tDelete all of the spam addresses<br><br> •\tTurn on Split view mode<br><br> •\tTurn off Split view mode<br><br> •\tTurn on Confirm deletions<br><br> •\tTurn off Confirm deletions<br><br> •\tTurn on Refresh folders<br><br> •\tTurn off Refresh folders<br><br> •\tShow the version info for the Email app<br><br> •\tUpdate the Email app<br><br> •\tAdd new account<br><br> •\tOpen Contact Us<br><br> •\tSet up my Gmail account<br><br> •\tRemove my Gmail account<br><br> •\tTurn off sync for my Gmail account<br><br> •\tTurn on sync for my Gmail account<br><br> •\tRename my Gmail account \"David\"<br><br> •\tChange the name that appears at the bottom of my emails to \"David\"<br><br> •\tAlways Cc me when I send emails from my Gmail account<br><br> •\tAlways Bcc me when I send emails from my Gmail account<br><br> •\tDon't Cc or Bcc me when I send emails from my Gmail account<br><br> •\tStop adding my signature when I send emails from my Gmail account<br><br> •\tAdd my signature when I send emails from my Gmail account<br><br> •\tTurn off Show images in the Gmail account settings<br><br> •\tTurn on Show images in the Gmail account settings<br><br> •\tTurn off Auto download attachments for the Gmail account settings<br><br> •\tTurn on Auto download attachments for the Gmail account settings<br><br> •\tShow me the Sync schedule settings for the Gmail account<br><br> •\tSet the Sync schedule to Auto for my Gmail account<br><br> •\tSet the Sync schedule while roaming to Manual for the Gmail account<br><br> •\tSet the Sync schedule while roaming to Use sync schedule above for the Gmail account<br><br> •\tTurn off the peak schedule for my Gmail account<br><br> •\tTurn on the peak schedule for my Gmail account<br><br> •\tSet the peak schedule for my Gmail account to every 15 minutes<br><br> •\tSet the sync period for my Gmail account to 1 month<br><br> •\tSet the number of emails to load for my Gmail account to All<br><br> •\tSet the retrieval size limit for my Gmail account to No limit<br><br> •\tSet the retrieval size limit while roaming to No limit for my Gmail account<br><br> •\tGo to the Out of office settings for my Gmail account<br><br> •\tTurn off my Out of office reply for my Gmail account<br><br> •\tTurn on my Out of office reply for my Gmail account<br><br> •\tShow me the Folder sync settings for my Gmail account<br><br> •\tTurn off Sync contacts for my Gmail account<br><br> •\tTurn on Sync contacts for my Gmail account<br><br> •\tTurn off Sync events for my Gmail account<br><br> •\tTurn on Sync events for my Gmail account<br><br> •\tTurn off Sync tasks for my Gmail account<br><br> •\tTurn on Sync tasks for my Gmail account<br><br> •\tTurn off Sync messages for my Gmail account<br><br> •\tTurn on Sync messages for my Gmail account<br><br> •\tShow me the Server settings for my Gmail account<br><br> •\tWrite an email with an invitation to a calendar event<br><br> •\tShare this image with David by email<br><br> •\tShare this image with David by email<br><br>", TEXT);
    }

    /**
     * Returns defaultValue when the environment is not yet created or the symbol is unbound. For
     * example, an unknown symbol with default Boolean.FALSE yields Boolean.FALSE.
     */
    public Object lookupInFormEnvironment(Symbol symbol, Object defaultValue) {
        boolean bound = this.formEnvironment != null && this.formEnvironment.isBound(symbol);
        return bound ? this.formEnvironment.get(symbol) : defaultValue;
    }

    /**
     * Reads formEnvironment without a null check, so it is only called after run has created the
     * environment, as dispatchEvent's calls are.
     */
    public boolean isBoundInFormEnvironment(Symbol symbol) {
        return this.formEnvironment.isBound(symbol);
    }

    /**
     * put replaces any earlier binding for the same symbol. The formatted message goes to
     * androidLogForm.
     */
    public void addToFormEnvironment(Symbol symbol, Object obj) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.formEnvironment, obj));
        this.formEnvironment.put(symbol, obj);
    }

    /**
     * Same as addToFormEnvironment but writes into the global-variable environment.
     */
    public void addToGlobalVarEnvironment(Symbol symbol, Object obj) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.globalVarEnvironment, obj));
        this.globalVarEnvironment.put(symbol, obj);
    }

    /**
     * Conses (component . event) onto the front. $define reads the car as the component name and
     * the cdr as the event name.
     */
    public void addToEvents(Object componentName, Object eventName) {
        this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
    }

    /**
     * The order of the four elements matters, because $define reads them back with car, cadr,
     * caddr and cadddr.
     */
    public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
        this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.componentsToCreate);
    }

    /**
     * The name must be a Symbol, because $define casts it before binding.
     */
    public void addToGlobalVars(Object name, Object valueThunk) {
        this.globalVarsToCreate = lists.cons(LList.list2(name, valueThunk), this.globalVarsToCreate);
    }

    /**
     * Accepts anything misc.force can take. run passes a Promise.
     */
    public void addToFormDoAfterCreation(Object thunk) {
        this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
    }

    /**
     * Forwards the error as a string to RetValManager. A null error is sent as null.
     */
    public void sendError(Object error) {
        RetValManager.sendError(error == null ? null : error.toString());
    }

    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        boolean handled = false;
        Symbol componentSymbol = misc.string$To$Symbol(componentName);
        if (isBoundInFormEnvironment(componentSymbol)) {
            if (lookupInFormEnvironment(componentSymbol) == component) {
                Object handler = lookupHandler(componentName, eventName);
                Throwable failure = null;
                try {
                    // Converts the argument array into a Scheme list so Scheme.apply spreads it as
                    // separate handler arguments. For example, two event arguments become a
                    // two-argument call.
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                } catch (Throwable exception) {
                    failure = exception;
                }
                if (failure == null) {
                    handled = true;
                } else {
                    // A failing handler is logged, printed and shown through processException, and
                    // handled stays false.
                    androidLogForm(failure.getMessage());
                    failure.printStackTrace();
                    processException(failure);
                }
            }
        } else {
            // No binding means the component is unknown to this form, so later events for that
            // pair stop being delegated here.
            EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
        }
        return handled;
    }

    @Override
    public void $define() {
        try {
            // Makes Scheme the default language before the body runs, because the body calls Kawa
            // procedures.
            Language.setDefaults(Scheme.getInstance());
            Exception failure = null;
            try {
                // A failure in the body is shown through processException but does not stop setup,
                // so whatever was queued before the failure is still processed.
                run();
            } catch (Exception exception) {
                failure = exception;
            }
            if (failure != null) {
                androidLogForm(failure.getMessage());
                processException(failure);
            }
            // The form must be bound under its own name before components are created, because
            // each descriptor's container is looked up by that symbol.
            EMAIL = this;
            addToFormEnvironment(FORM_NAME, this);
            // Walks eventsToRegister without reversing it, converting each name to a String (null
            // stays null). The body shown here queues no events, so this loop does not run for it.
            for (Object events = this.eventsToRegister; events != LList.Empty; events = ((Pair) events).getCdr()) {
                Object eventInfo = ((Pair) events).getCar();
                Object componentName = lists.car.apply1(eventInfo);
                String componentNameString;
                if (componentName == null) {
                    componentNameString = null;
                } else {
                    componentNameString = componentName.toString();
                }
                Object eventName = lists.cdr.apply1(eventInfo);
                String eventNameString;
                if (eventName == null) {
                    eventNameString = null;
                } else {
                    eventNameString = eventName.toString();
                }
                EventDispatcher.registerEventForDelegation(this, componentNameString, eventNameString);
            }
            try {
                // The null-value global is queued last, after the body's globals, so it stays last
                // once the queue is reversed.
                addToGlobalVars(NULL_VALUE, nullValueThunk);
                // Reverses the queue to restore the order of the addToGlobalVars calls, calls each
                // value thunk with no arguments and binds the result. The name is cast to Symbol
                // here.
                for (Object varValPairs = lists.reverse(this.globalVarsToCreate); varValPairs != LList.Empty; varValPairs = ((Pair) varValPairs).getCdr()) {
                    Object varVal = ((Pair) varValPairs).getCar();
                    Object var = lists.car.apply1(varVal);
                    Object valueThunk = lists.cadr.apply1(varVal);
                    addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valueThunk));
                }
                // Forces each queued promise in queue order. On the non-REPL path this sets
                // AppName and Title before any component exists.
                for (Object thunks = lists.reverse(this.formDoAfterCreation); thunks != LList.Empty; thunks = ((Pair) thunks).getCdr()) {
                    misc.force(((Pair) thunks).getCar());
                }
                // Reversed once and shared by the three passes below, so every pass visits
                // components in the same queue order.
                LList componentDescriptors = lists.reverse(this.componentsToCreate);
                for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
                    Object componentInfo = ((Pair) descriptors).getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    Object componentType = lists.cadr.apply1(componentInfo);
                    Object containerName = lists.car.apply1(componentInfo);
                    // For Label1 the container symbol is the form name, which resolves to this
                    // form bound above.
                    Object container = lookupInFormEnvironment((Symbol) containerName);
                    // Constructs an instance of the class named by the type string, passing the
                    // container as the constructor argument.
                    Object componentObject = Invoke.make.apply2(componentType, container);
                    // Stores the new object in the instance field of the same name, for example
                    // Label1. It also binds it in the form environment so dispatchEvent's identity
                    // check can match it.
                    SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
                    addToFormEnvironment((Symbol) componentName, componentObject);
                }
                // Init thunks run only after every component exists, so a thunk can set properties
                // that involve other components. A thunk equal to Boolean.FALSE is skipped.
                for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
                    Object componentInfo = ((Pair) descriptors).getCar();
                    Object initThunk = lists.cadddr.apply1(componentInfo);
                    if (initThunk != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(initThunk);
                    }
                }
                // Reads each component back from its field and calls callInitialize. This happens
                // after every init thunk has run.
                for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {
                    Object componentInfo = ((Pair) descriptors).getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    Object componentObject = SlotGet.field.apply2(this, componentName);
                    callInitialize(componentObject);
                }
            } catch (YailRuntimeError exception) {
                processException(exception);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Converts each argument Symbol to its name, collects the names in reverse, restores their
     * order in place, then applies string-append and interns the result. For example, Label1 and
     * Text become the symbol Label1Text. A non-Symbol argument causes a ClassCastException.
     */
    public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
        LList symbols = LList.makeList(argsArray, 0);
        LList names = LList.Empty;
        Object rest = symbols;
        while (rest != LList.Empty) {
            Pair pair = (Pair) rest;
            rest = pair.getCdr();
            names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
        }
        Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
        return misc.string$To$Symbol((CharSequence) joined);
    }

    /**
     * Body of the selector-15 thunk, whose value $define binds to *the-null-value*.
     */
    static Object returnNull() {
        return null;
    }

    /**
     * Registers the module and creates its EmailFrame with a back-reference to this form. It then
     * builds one ModuleMethod per Scheme-callable method, and EmailFrame switches on those
     * selectors. The last constructor argument of each ModuleMethod is the value Kawa uses for
     * argument-count checks. No method is given selector 4.
     */
    public EMAIL() {
        ModuleInfo.register(this);
        EmailFrame emailFrame = new EmailFrame();
        emailFrame.form = this;
        this.androidLogForm = new ModuleMethod(emailFrame, 1, ANDROID_LOG_FORM_NAME, 4097);
        this.addToFormEnvironment = new ModuleMethod(emailFrame, 2, ADD_TO_FORM_ENVIRONMENT_NAME, 8194);
        this.lookupInFormEnvironment = new ModuleMethod(emailFrame, 3, LOOKUP_IN_FORM_ENVIRONMENT_NAME, 8193);
        this.isBoundInFormEnvironment = new ModuleMethod(emailFrame, 5, IS_BOUND_IN_FORM_ENVIRONMENT_NAME, 4097);
        this.addToGlobalVarEnvironment = new ModuleMethod(emailFrame, 6, ADD_TO_GLOBAL_VAR_ENVIRONMENT_NAME, 8194);
        this.addToEvents = new ModuleMethod(emailFrame, 7, ADD_TO_EVENTS_NAME, 8194);
        this.addToComponents = new ModuleMethod(emailFrame, 8, ADD_TO_COMPONENTS_NAME, 16388);
        this.addToGlobalVars = new ModuleMethod(emailFrame, 9, ADD_TO_GLOBAL_VARS_NAME, 8194);
        this.addToFormDoAfterCreation = new ModuleMethod(emailFrame, 10, ADD_TO_FORM_DO_AFTER_CREATION_NAME, 4097);
        this.sendError = new ModuleMethod(emailFrame, 11, SEND_ERROR_NAME, 4097);
        // Named with a plain string rather than an interned symbol, unlike the other methods.
        this.processException = new ModuleMethod(emailFrame, 12, "process-exception", 4097);
        this.dispatchEvent = new ModuleMethod(emailFrame, 13, DISPATCH_EVENT_NAME, 16388);
        this.lookupHandler = new ModuleMethod(emailFrame, 14, LOOKUP_HANDLER_NAME, 8194);
        // Has no name and takes no arguments. The property is Kawa metadata attached to the
        // procedure.
        nullValueThunk = new ModuleMethod(emailFrame, 15, null, 0);
        nullValueThunk.setProperty("source-location", "/tmp/runtime4293487640312194050.scm:552");
        this.define = new ModuleMethod(emailFrame, 16, "$define", 0);
        appNameAndTitleThunk = new ModuleMethod(emailFrame, 17, null, 0);
        label1ReplThunk = new ModuleMethod(emailFrame, 18, null, 0);
        label1Thunk = new ModuleMethod(emailFrame, 19, null, 0);
    }

    static {
        // Each SimpleSymbol passes through readResolve, so the field holds the symbol Kawa
        // resolves for that name. Environment lookups then use these same symbols.
        try {
            FORM_NAME = (SimpleSymbol) new SimpleSymbol("EMAIL").readResolve();
            GET_MESSAGE = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
            NULL_VALUE = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            APP_NAME = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
            TEXT = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            TITLE = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
            LABEL_CLASS_NAME = new FString("com.google.appinventor.components.runtime.Label");
            LABEL1_SYMBOL = (SimpleSymbol) new SimpleSymbol("Label1").readResolve();
            HTML_FORMAT = (SimpleSymbol) new SimpleSymbol("HTMLFormat").readResolve();
            BOOLEAN_TYPE = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
            HEIGHT = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
            // Built once here and shared by both Label1 init thunks.
            MINUS_TWO = IntNum.make(-2);
            NUMBER_TYPE = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            WIDTH = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
            TEXT_PROPERTY_SYMBOL = (SimpleSymbol) new SimpleSymbol("Text").readResolve();
            LABEL_CLASS_NAME_ALT = new FString("com.google.appinventor.components.runtime.Label");
            ANDROID_LOG_FORM_NAME = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
            ADD_TO_FORM_ENVIRONMENT_NAME = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            LOOKUP_IN_FORM_ENVIRONMENT_NAME = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            IS_BOUND_IN_FORM_ENVIRONMENT_NAME = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            ADD_TO_GLOBAL_VAR_ENVIRONMENT_NAME = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            ADD_TO_EVENTS_NAME = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            ADD_TO_COMPONENTS_NAME = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            ADD_TO_GLOBAL_VARS_NAME = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            ADD_TO_FORM_DO_AFTER_CREATION_NAME = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            SEND_ERROR_NAME = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
            DISPATCH_EVENT_NAME = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            LOOKUP_HANDLER_NAME = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
        } catch (Throwable th) {
            // Any failure while building the constants escapes as an unchecked throwable from
            // class initialization.
            throw rethrow(th);
        }
    }

    /**
     * Uses Boolean.FALSE as the default, which is what lookupHandler returns for a missing handler
     * and what dispatchEvent compares against the component.
     */
    public Object lookupInFormEnvironment(Symbol symbol) {
        return lookupInFormEnvironment(symbol, Boolean.FALSE);
    }

    @Override // java.lang.Runnable
    public void run() {
        CallContext instance = CallContext.getInstance();
        Consumer consumer = instance.consumer;
        instance.consumer = VoidConsumer.instance;
        Throwable failure = null;
        try {
            run(instance);
        } catch (Throwable exception) {
            failure = exception;
        }
        ModuleBody.runCleanup(instance, failure, consumer);
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow(th) so the compiler sees the
     * branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
