package com.fenvodex.trames.communications;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.trames.communications.events.AddEntryListener;
import com.fenvodex.trames.communications.events.AlertReceiverListener;
import com.fenvodex.trames.communications.events.RunnedTrameEntryListener;
import com.fenvodex.trames.communications.events.TrameNotificationListener;
import com.fenvodex.trames.consts.Protocols;

import java.util.Collection;
import java.util.EventListener;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * AbstractTrameEntryManager correspond à la description de tous les objets managers.
 *
 * @param <T> Type de groupe de trame utiliser.
 */
public abstract class AbstractTrameEntryManager<T extends TrameEntry> {
    /**
     * Protocol de manager utiliser il sera appliquer à toutes les trames.
     */
    private Protocols protocol = Protocols.FDI;
    /**
     * list des listeners utiliser pour le managers.
     */
    private CopyOnWriteArrayList<EventListener> listenerList = new CopyOnWriteArrayList<>();
    /**
     * Indique au thread server que l'exécution doit s'arréter
     */
    private boolean needStop = false;
    /**
     * Interface de communication utilisé par le serveur.
     */
    private AbstractCommDevice comDev;

    /**
     *    Indique au reseau de s'arréter.
     *
     * @return une indication d'arrèter
     */
    public boolean isNeedStop() {
        return needStop;
    }

    /**
     * Permet d'indiquer au reseau que doit s'arréter.
     *
     * @param needStop
     */
    public void setNeedStop(boolean needStop) {
        this.needStop = needStop;
    }

    /**
     * Manager de communication.
     *
     * @return composant utiliser pour la commmunication.
     */
    public AbstractCommDevice getComm() {
        return comDev;
    }

    /**
     * Indication du composant de communication avec les équipements.
     *
     * @param comDev the comDev to set
     */
    public void setComm(AbstractCommDevice comDev) {
        this.comDev = comDev;
    }

    public boolean add(T e) {
        if (getEntryList() != null) {
            getEntryList().add(e);
            addListeners(e);
            // The manager is set before the add listeners fire, so they can reach it through the
            // entry.
            e.setManager(this);
            fireAddEntry(e);
            return (true);
        }
        return (false);
    }

    /**
     * Ajout d'une Liste d'élément T dans le manager.
     *
     * @param elist list des élément T à ajouter dans le manager.
     * @return l'indication de l'ajout.
     */
    public boolean addAll(Collection<? extends T> elist) {
        if (getEntryList() != null) {
            // The whole collection is added before any entry gets its listeners or manager, so an
            // add listener may see later entries still without them.
            getEntryList().addAll(elist);
            for (T e : elist) {
                addListeners(e);
                e.setManager(this);
                fireAddEntry(e);
            }
            return (true);
        }
        return (false);
    }

    /**
     * Ajout d'un élément T à la position index.
     *
     * @param index position dans la liste pour placer l'élément
     * @param e     élément T à ajouter dans la list.
     * @return O/N si l'ajout c'est effectuer.
     */
    public boolean add(int index, T e) {
        if (getEntryList() != null) {
            if (getEntryList() instanceof List) {
                ((List) getEntryList()).add(index, e);
                addListeners(e);
                e.setManager(this);
                fireAddEntry(e);
                return (true);
            } else
                throw new UnsupportedOperationException();
        }
        return (false);
    }

    public boolean remove(T e) {
        if (getEntryList() != null) {
            // This returns true whenever the list exists, even if the entry was not in it.
            getEntryList().remove(e);
            return (true);
        }
        return (false);
    }

    public boolean remove(int index) {
        // Resolving the index to the entry and removing that removes its first equal occurrence,
        // which may be an earlier duplicate.
        return (remove(this.get(index)));
    }

    /**
     * Taille du managers en élément T.
     * @return le nombre d'élément dans la liste.
     */
    public int size() {
        if (getEntryList() != null)
            return (getEntryList().size());
        return (0);
    }

    /**
     * Permet de l'élément T se trouvant à la position désignée.
     * @param index position de l'objet à retourner.
     * @return l'objet générique T.
     */
    public T get(int index) {
        if (getEntryList() != null) {
            if (getEntryList() instanceof List) {
                return (T) ((List) getEntryList()).get(index);
            } else
                throw new UnsupportedOperationException();
        }
        return (null);
    }

    /**
     * Permet de de connaître si un objet dans le manager.
     * @param o élément à tester.
     * @return indication de présence de l'objet dans le managers.
     */
    public boolean contains(Object o) {
        if (getEntryList() != null)
            return (getEntryList().contains(o));
        return (false);
    }

    /**
     * Extraction du premier objet.
     * @return Le premier objet possible du managers.
     */
    public T pollFirst() {
        // The emptiness check runs outside the lock, so another thread can empty the list before
        // the lock is taken and get(0) then throws.
        if ((getEntryList() != null) && (getEntryList().size() > 0)) {
            // The lock is the collection itself, so other code must synchronize on the same object
            // to take part.
            synchronized (getEntryList()) {
                if (getEntryList() instanceof List) {
                    T trameToRun = ((List<T>) getEntryList()).get(0);
                    getEntryList().remove(trameToRun);
                    return (trameToRun);
                } else if (getEntryList() instanceof Queue) {
                    return ((Queue<T>) getEntryList()).poll();
                }
                return (null);
            }
        }
        return (null);
    }

    public int indexOf(T elm) {
        if (getEntryList() != null) {
            if (getEntryList() instanceof List) {
                return (((List) getEntryList()).indexOf(elm));
            } else
                throw new UnsupportedOperationException();
        }
        return (-1);
    }

    public void clear() {
        if (getEntryList() != null)
            getEntryList().clear();
    }

    public void addListeners(T e) {
        // Each registered listener of any kind is copied onto the entry; iterating the
        // copy-on-write list tolerates concurrent registration.
        for (EventListener ev : listenerList) {
            try {
                if (ev instanceof EventListener) {
                    e.addListener(ev);
                }
            } catch (Exception ex) {
                // A failing listener is logged and skipped so the rest are still attached.
                Logger.getLogger("tramesComm").log(Level.SEVERE, "exception", ex);
            }
        }
    }

    /**
     * @return the protocol
     */
    public Protocols getProtocol() {
        return protocol;
    }

    /**
     * @param protocol the protocol to set
     */
    public void setProtocol(Protocols protocol) {
        this.protocol = protocol;
    }

    /**
     * @param protocol the protocol to set
     */
    public void setProtocol(String protocol) {
        try {
            // An unknown name makes valueOf throw, and null throws too; both fall back to FDI.
            this.protocol = Protocols.valueOf(protocol);
        } catch (Exception ex) {
            this.protocol = Protocols.FDI;
        }
    }

    /**
     * Ajout d'un listener sur l'arrivé d'une nouvelle trame dans le serveur.
     *
     * @param l the listener
     *          to add
     */
    public void addOnAddListener(AddEntryListener l) {
        // All listener kinds share one list, so removeListener works for any of them and
        // fireAddEntry filters by type.
        listenerList.add(l);
    }

    /**
     * Retrait d'un ListenerTrame déjà enregistrer.
     *
     * @param l listener à retirer de la list
     */
    public void removeOnAddListener(AddEntryListener l) {
        listenerList.remove(l);
    }

    /**
     * Ajout un listener de trame en cours d'execution
     *
     * @param l the listener to add
     */
    public void addOnRunListener(RunnedTrameEntryListener l) {
        listenerList.add(l);
    }

    /**
     * Ajout un listener pour les notifications des équipements
     *
     * @param l
     */
    public void addOnNotificationTrameListener(TrameNotificationListener l) {
        listenerList.add(l);
    }

    /**
     * Ajout un listener pour les notifications d'alerte.
     *
     * @param l
     */
    public void addAlertTrameListener(AlertReceiverListener l) {
        listenerList.add(l);
    }

    /**
     * Retrait d'un listener enregistré auparavent.
     *
     * @param l
     */
    public void removeListener(EventListener l) {
        listenerList.remove(l);
    }

    /**
     * LisTe des entréee mannagée
     */
    public abstract Collection<T> getEntryList();

    protected List<EventListener> getListeners() {
        // The live list is returned, so changes by subclasses affect every later add.
        return listenerList;
    }

    protected void fireAddEntry(TrameEntry te) {
        for (EventListener ev : listenerList) {
            if (ev instanceof AddEntryListener)
                ((AddEntryListener) ev).added(te);
        }
    }
}
