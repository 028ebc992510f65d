/*
 * Lists nearby Bluetooth devices and pushes one local file to the chosen device over OBEX. The
 * constructor shows the list and starts a general inquiry. deviceDiscovered fills both the list
 * and the parallel devices vector, and inquiryCompleted either retitles the list or reports that
 * no device was found. Choosing an entry cancels the inquiry, shows the status form and starts run
 * on a new thread. run starts a service search and waits on this object until
 * serviceSearchCompleted notifies it, then opens the file and sendFile streams it with an OBEX
 * PUT. showError shows an alert that returns to the home screen and releases the connection,
 * stream, discovery agent and device list.
 */
package com.sohu.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;

import unnamed.StringUtil;

final class BluetoothFileSender extends List
    implements Runnable, DiscoveryListener, CommandListener
{

    /**
     * Device at the chosen list index; it is the target of the service search.
     */
    private RemoteDevice selectedDevice;
    /**
     * Set by the inquiry cancel command; once true, deviceDiscovered and inquiryCompleted ignore
     * any further callbacks.
     */
    private boolean inquiryCancelled;
    /**
     * Set from the status form's cancel command; run checks it after waking, and sendFile's copy
     * loop checks it before each chunk.
     */
    private boolean sendCancelled;
    /**
     * Holds the id returned by searchServices, overwritten by servicesDiscovered; showError passes
     * it to cancelServiceSearch.
     */
    private int transactionId;
    private Command cancelInquiryCommand;
    private Command cancelSendCommand;
    private Form statusForm;
    /**
     * Reset to null at the start of run and filled by servicesDiscovered; still null after the
     * search means no usable service record arrived.
     */
    private String serviceUrl;
    private Connection connection;
    /**
     * Opened in run, read and closed in sendFile, and also closed by showError.
     */
    private InputStream fileStream;
    private String filePath;
    private long fileSize;
    /**
     * Written by serviceSearchCompleted just before it notifies the waiting run thread.
     */
    private boolean searchFailed;
    private DiscoveryAgent discoveryAgent;
    private Main main;
	/**
	 * Holds RemoteDevice objects in the same order as the list entries, so getSelectedIndex
	 * indexes both; a device is added only when its name is appended.
	 */
	private Vector devices = new Vector();
    // OBEX Object Push service class
    private UUID serviceUuids[] = {
        new UUID(4357L)
    };
    /**
     * Attribute id list passed to searchServices together with the UUID set.
     */
    private int attributeIds[] = {
        256
    };

    /**
     * s is the file URL later opened with Connector.open, and its last path segment becomes the
     * OBEX name. Two separate cancel commands let commandAction tell an inquiry cancel from a send
     * cancel.
     */
    public BluetoothFileSender(Main main, String s)
    {
        super("Mencari Perangkat", List.IMPLICIT);
        cancelInquiryCommand = new Command("Batal", Command.SCREEN, 1);
        cancelSendCommand = new Command("Batal", Command.SCREEN, 1);
        statusForm = new Form("Menghubungkan");
        connection = null;
        statusForm.addCommand(cancelSendCommand);
        statusForm.setCommandListener(this);
        this.main = main;
        filePath = s;
        addCommand(cancelInquiryCommand);
        setCommandListener(this);
        main.showScreen(this);
        // i keeps -1 only when no discoverable mode was read, and that value is checked below
        // before the inquiry starts.
        int i = -1;
        try
        {
            LocalDevice localdevice = LocalDevice.getLocalDevice();
            i = localdevice.getDiscoverable();
            discoveryAgent = localdevice.getDiscoveryAgent();
        }
        catch(Exception exception)
        {
            showError("Inisialisasi error" + exception);
            System.out.println("BTUtility : " + exception);
            return;
        }
        if(i == -1)
        {
            showError("Bluetooth tidak tersedia atau tidak diaktifkan!");
            return;
        }
        try
        {
            // general inquiry access code
            discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
        }
        catch(BluetoothStateException bluetoothstateexception)
        {
            showError("Bermasalah dalam pencarian perangkat" + bluetoothstateexception);
            return;
        }
    }

	/**
	 * Synchronized because wait() needs this object's monitor; serviceSearchCompleted can enter
	 * synchronized(this) to notify only after wait has released it.
	 */
	public synchronized void run()
    {
        try
        {
            serviceUrl = null;
            try
            {
            	// The list position maps straight into devices because deviceDiscovered fills both
            	// together.
            	selectedDevice = (RemoteDevice)devices.elementAt(this.getSelectedIndex());
                transactionId = discoveryAgent.searchServices(attributeIds, serviceUuids, selectedDevice, this);
            }
            catch(Exception exception)
            {
                showError("Akses ke perangkat remote atau pencarian layanan gagal" + exception);
                return;
            }
            try
            {
                // woken up by serviceSearchCompleted
                wait();
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
            // A failed search was already reported by serviceSearchCompleted, and a cancel by
            // commandAction, so run returns without a second alert.
            if(searchFailed || sendCancelled)
                return;
            if(serviceUrl != null && !sendCancelled)
            {
                statusForm.setTitle("Mengirim File");
                FileConnection fileconnection = null;
                try
                {
                    // The inner finally closes the FileConnection on every path, and the outer
                    // catch only handles an IOException thrown by that close.
                    try
                    {
						fileconnection = (FileConnection)Connector.open(filePath);
						if(fileconnection.exists()){
							fileSize = fileconnection.fileSize();
							fileStream = fileconnection.openInputStream();
						}else{
							showError("Tak ada file untuk dikirim");
						}
					}
                    catch(Exception exception1)
                    {
                        showError("Baca kirim file error" + exception1);
                    }
                    finally
                    {
                        if(fileconnection != null)
                            fileconnection.close();
                    }
                }
                catch(IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
                // sendFile checks fileStream for null itself, so a missing or unreadable file
                // stops there.
                sendFile();
            } else
            {
                showError("Mengirim file gagal");
                return;
            }
        }
        catch(Exception exception2)
        {
            showError("Gagal dengan alasan yang tidak jelas" + exception2);
            return;
        }
    }

	/**
	 * getFriendlyName(false) may use a cached name instead of contacting the device; if it throws,
	 * the Bluetooth address is shown instead.
	 */
	public final void deviceDiscovered(RemoteDevice remotedevice, DeviceClass deviceclass)
    {
        if(inquiryCancelled)
            return;
        String s = null;
        try
        {
            s = remotedevice.getFriendlyName(false);
        }
        catch(Exception exception)
        {
            s = remotedevice.getBluetoothAddress();
            exception.printStackTrace();
        }
        if(s != null)
        {
            s = s.trim();
            // A name that is empty after trimming is skipped together with its device, which keeps
            // the list and the vector aligned.
            if(!s.equals("") && !s.equals(" "))
            {
            	devices.addElement(remotedevice);
                append(s, null);
            }
        }
    }

	/**
	 * The title changes once at least one device is listed; if none was found, showError returns
	 * to the home screen.
	 */
	public final void inquiryCompleted(int i)
    {
        if(inquiryCancelled)
            return;
        if(devices.size() > 0){
            setTitle("Cari perangkat");
        }else{
            showError("Perangkat bluetooth tidak ditemukan！");
        }
    }

	/**
	 * Each record overwrites serviceUrl, so when several records arrive the last one wins; for
	 * example, with two records the second one's URL is used. The URL asks for neither
	 * authentication nor encryption.
	 */
	public final void servicesDiscovered(int i, ServiceRecord aservicerecord[])
    {
        for(int j = 0; j < aservicerecord.length; j++)
        {
            serviceUrl = aservicerecord[j].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
            transactionId = i;
        }

    }

	/**
	 * Any response code other than SERVICE_SEARCH_COMPLETED counts as failure, such as no records
	 * found, an unreachable device or a terminated search. Either way it notifies, so the thread
	 * blocked in run wakes up.
	 */
	public final void serviceSearchCompleted(int i, int j)
    {
        if(j == DiscoveryListener.SERVICE_SEARCH_COMPLETED)
        {
            searchFailed = false;
        } else
        {
            searchFailed = true;
            showError("Layanan tidak tersedia, perangkat tidak ditemukan atau diluar jangkauan！");
        }
        synchronized(this)
        {
            notify();
        }
    }

	/**
	 * SELECT_COMMAND is fired when an entry of this implicit list is chosen, and it is ignored
	 * while the list is empty. The send runs on its own thread because run blocks in wait and
	 * performs I/O.
	 */
	public final void commandAction(Command command, Displayable displayable)
    {
        if(command == List.SELECT_COMMAND)
        {
            if(this.size() > 0)
            {
                discoveryAgent.cancelInquiry(this);
                statusForm.deleteAll();
                main.showScreen(statusForm);
                (new Thread(this)).start();
                return;
            }
        } else
        if(command == cancelInquiryCommand)
        {
            inquiryCancelled = true;
            try
            {
                discoveryAgent.cancelInquiry(this);
            }
            catch(Exception exception) { }
            showError("Dibatalkan!");
            return;
        }else {
            if(command == cancelSendCommand)
            {
                // Setting the flag makes run return after waking, or stops sendFile's loop before
                // its next chunk; showError also closes the connection and the stream.
                sendCancelled = true;
                showError("Kirim dibatalkan!");
            }
        }
    }

    private void appendStatus(String s)
    {
        statusForm.append(s);
    }

    /**
     * Connects an OBEX client session, then reuses the same HeaderSet for a PUT carrying name,
     * type and length, copies the stream in chunks and redraws the percentage after each one.
     */
    private void sendFile()
    {
        if(fileStream == null)
        {
            showError("Tak ada file untuk dikirim");
            return;
        }
        String s = filePath.substring(filePath.lastIndexOf('/') + 1, filePath.length());
        try {
            connection = Connector.open(serviceUrl);
            ClientSession clientsession = (ClientSession)connection;
            HeaderSet headerset = clientsession.createHeaderSet();
            clientsession.connect(headerset);
            headerset.setHeader(HeaderSet.NAME, s);
            // The MIME type is fixed and does not depend on the file extension.
            headerset.setHeader(HeaderSet.TYPE, "audio/mpeg");
            headerset.setHeader(HeaderSet.LENGTH, new Long(fileSize));
            Operation operation = clientsession.put(headerset);
            OutputStream outputstream = ((OutputConnection)operation).openOutputStream();
            // 0x7d000 is 512000 bytes read per chunk.
            byte buffer[] = new byte[0x7d000];
            int i = 0;
            appendStatus("Terkirim:   0%");
            int j;
            while(!sendCancelled && (j = fileStream.read(buffer)) > 0) 
            {
                outputstream.write(buffer, 0, j);
                i += j;
                statusForm.deleteAll();
                // i * 100L computes in long so large files do not overflow int; for example,
                // 256000 of 1024000 bytes gives 25.
                appendStatus("Terkirim:  " + (i * 100L) / fileSize + " %");
            }
            // The OBEX stream, operation, session and connection are closed before the result
            // alert is shown.
            outputstream.close();
            operation.close();
            clientsession.disconnect(null);
            connection.close();
            if(sendCancelled)
            {
                showError("Kirim dibatalkan!");
            } else
            {
                showError("Terkirim!");
            }
        }catch (Exception e) {
            showError((new StringBuffer()).append("Proses pengiriman bermasalah！").append(e).toString());
        }finally{
            try {
                if (fileStream != null) {
                    fileStream.close();
                }
            }catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Shows an INFO alert for 3000 ms that leads back to the home screen, then releases resources.
     * Exceptions from closing or cancelling are swallowed, and the fields are nulled in finally so
     * they are cleared even when a close throws.
     */
    private void showError(String s)
    {
        StringUtil.sleep(1000);
        Alert alert;
        (alert = new Alert("", s, null, AlertType.INFO)).setTimeout(3000);
        main.showAlert(alert, main.homeScreen);
        try{
            if(connection != null)
                connection.close();
            if(fileStream != null)
                fileStream.close();
            if(discoveryAgent != null)
            {
                discoveryAgent.cancelInquiry(this);
                discoveryAgent.cancelServiceSearch(transactionId);
            }
        }catch(Exception exception){
        }finally{
            devices = null;
            selectedDevice = null;
            connection = null;
            fileStream = null;
            discoveryAgent = null;
        }
    }
}
