/*
 * Runs the player-side casino command: with no arguments it prints a help list, and otherwise each
 * subcommand branch is tried in order and ends with return true. Most branches also require
 * plugin.permission.has(p, "ancasino.admin"); when that check fails the branch is skipped and the
 * method falls through to return false, while cancel is open to every player. Slot data lives in
 * plugin.slots and type data in plugin.config, and each is written back with saveSlots or
 * saveConfig. Setup takes two steps: add and edit slot controller push a player-name, slot-name
 * pair onto plugin.isCreatingSlots or plugin.isPlacingController, and
 * AnCasinoBlockListener.onBlockDamage consumes that pair when the player punches a block.
 */
package me.taldevel.ancasino;

import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AnCasinoCommandExecutor implements CommandExecutor{

	private AnCasino plugin;
	
	public AnCasinoCommandExecutor(AnCasino plugin) {
		this.plugin = plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandlabel, String[] args) {
		if (command.getName().equalsIgnoreCase("casino")) {
			if (sender instanceof Player) {
	            Player p = (Player)sender;
	            
	            if (args.length == 0) {	
	            	plugin.sendPlayerMessage(p, "Command guide:");
	            	plugin.sendPlayerMessage(p, "/casino add <name> (<type>) - add a new slot machine");
	            	plugin.sendPlayerMessage(p, "/casino edit - edit existing types or slot machines.");
	            	plugin.sendPlayerMessage(p, "/casino list - list all existing slot machines");
	            	plugin.sendPlayerMessage(p, "/casino reload - reload the configuration file from disk");
	            	plugin.sendPlayerMessage(p, "/casino remove <name> - remove a slot machine");
	            	plugin.sendPlayerMessage(p, "/casino stats - view global usage statistics (if recorded)");
	            	plugin.sendPlayerMessage(p, "/casino types - type management");
	                return true;
	            }
	            // Bukkit's reloadConfig rereads config.yml from disk before plugin.loadConfig
	            // runs.
	            if (args.length == 1 && args[0].equalsIgnoreCase("reload") && plugin.permission.has(p, "ancasino.admin")) {
	            	plugin.reloadConfig();
                    plugin.loadConfig();
                    plugin.sendPlayerMessage(p, "Configuration reloaded.");
					return true;                  
	            }
	            
	            if (args.length == 1 && args[0].equalsIgnoreCase("stats") && plugin.permission.has(p, "ancasino.admin")) {
	            	// Counters are shown only when a global section exists; inside it, getDouble
	            	// reads a missing key as 0.0, and all three print as doubles, so 12 spins
	            	// shows as 12.0.
	            	if(plugin.stats.isConfigurationSection("global")) {
		            	Double earned = plugin.stats.getDouble("global.earned");
		            	Double spent = plugin.stats.getDouble("global.spent");
		            	Double spins = plugin.stats.getDouble("global.spins");
		            	
		            	plugin.sendPlayerMessage(p, "Global statistics:");
		            	plugin.sendPlayerMessage(p, "Total spins: " + spins);
		            	plugin.sendPlayerMessage(p, "Total money won: " + earned);
		            	plugin.sendPlayerMessage(p, "Total money lost: " + spent);
		            	
	            	}
		            else {
		            	plugin.sendPlayerMessage(p, "You do not have any statistics recorded.");
		            }
					return true;
	            }
	            
	            // There is no permission check here, so any player can abandon their own pending
	            // setup.
	            if (args.length == 1 && args[0].equalsIgnoreCase("cancel")) {
	            	if(plugin.isCreatingSlots.contains(p.getName()) || plugin.isPlacingController.contains(p.getName())) {
		            	// Only this player's pairs are dropped; a slot left without a controller
		            	// by an unfinished add is unregistered.
		            	while(plugin.isCreatingSlots.contains(p.getName())) {
		            		// takeSlot removes the player name and the slot name after it; setting
		            		// the slot path to null deletes the half-made entry, including the
		            		// type written by add.
		            		plugin.slots.set("slots." + AnCasinoBlockListener.takeSlot(plugin.isCreatingSlots, p.getName()), null);
		            	}
		            	// A pair in this list comes either from an add whose base was already
		            	// punched or from edit slot controller; in the second case the slot still
		            	// has its old controller and so survives.
		            	while(plugin.isPlacingController.contains(p.getName())) {
		            		String sname = AnCasinoBlockListener.takeSlot(plugin.isPlacingController, p.getName());
		            		if(plugin.slots.getString("slots." + sname + ".controller") == null) {
		            			plugin.slots.set("slots." + sname, null);
		            		}
		            	}
		            	// Removals reach disk only through this save; the in-memory slots are
		            	// already updated.
		            	plugin.saveSlots();
		            	plugin.sendPlayerMessage(p, "Setup cancelled.");
	            	}
	            	else {
	            		plugin.sendPlayerMessage(p, "Nothing to cancel.");
	            	}
	            	return true;
	            }
	            
	            // A slot still waiting for its controller prints as name @ [null], because string
	            // concatenation turns a missing value into null.
	            if (args.length == 1 && args[0].equalsIgnoreCase("list") && plugin.permission.has(p, "ancasino.admin")) {
	            	Set<String> slotMachines = plugin.slots.getConfigurationSection("slots").getKeys(false);
	            	plugin.sendPlayerMessage(p, "Registered slot machines:");
	            	for(String name : slotMachines) {
	            		String controller = plugin.slots.getString("slots." + name + ".controller");
	            		plugin.sendPlayerMessage(p, name + " @ [" + controller + "]" );
	            	}
					return true;                  
	            }
	            
	            // This takes exactly one slot name, and any other count prints usage. Removal
	            // deletes the whole slots.<name> section and saves at once.
	            if(args.length >= 1 && args[0].equalsIgnoreCase("remove") && plugin.permission.has(p, "ancasino.admin")) {
	            	if(args.length == 2) {
		            	if(plugin.slots.isConfigurationSection("slots." + args[1])) {
		            		plugin.slots.set("slots." + args[1], null);
		            		plugin.saveSlots();
		            		plugin.sendPlayerMessage(p, "Slot machine unregistered.");
		            	}
		            	else {
		            		plugin.sendPlayerMessage(p, args[1] + " is not a registered slot machine.");
		            	}
			            
	            	}
	            	else {
	                	plugin.sendPlayerMessage(p, "Usage:");
	                	plugin.sendPlayerMessage(p, "/casino remove <slot>");
	            	}
	            	return true;
	            }
	            
	            if(args.length >= 1 && args[0].equalsIgnoreCase("types") && plugin.permission.has(p, "ancasino.admin")) {
	            	// types list shows each entry under types, with fallbacks of 100 for a missing
	            	// cost and 0 for a missing permission.
	            	if(args.length == 2 && args[1].equalsIgnoreCase("list")) {
	            		Set<String> types = plugin.config.getConfigurationSection("types").getKeys(false);
		            	plugin.sendPlayerMessage(p, "Available slot machine types:");
		            	
		            	for(String name : types) {
		            		Double cost = plugin.config.getDouble("types." + name + ".cost", 100);
		            		Integer perm = plugin.config.getInt("types." + name + ".permission", 0);
		            		plugin.sendPlayerMessage(p, name + " - cost: " + cost + " - permission: " + perm);
		            	}
						return true;   
	            	}
	            	
	            	// Only the three-argument form, types new <type>, creates anything; every
	            	// other form, including types alone, prints usage. The new entry's values come
	            	// from plugin.setTypeDefaults.
	            	if(args.length == 3 && args[1].equalsIgnoreCase("new")) {
	            		if(!plugin.config.isConfigurationSection("types." + args[2])) {
	            			plugin.setTypeDefaults(args[2]);
	            			plugin.sendPlayerMessage(p, "Type created. Edit it in config.yml before using.");
	            		}
	            		else {
	            			plugin.sendPlayerMessage(p, "Type already exists.");
	            		}
	            	}
	            	else {
	            		plugin.sendPlayerMessage(p, "Usage:");
		            	plugin.sendPlayerMessage(p, "/casino types list - list available slot machine types.");
		            	plugin.sendPlayerMessage(p, "/casino types new <type> - add a new type.");
	            	}
					return true;    
	            	
	            }
	            
	            if(args.length >= 1 && args[0].equalsIgnoreCase("add") && plugin.permission.has(p, "ancasino.admin")) {
	            	
	            	if(args.length >= 2) {
	            		// The add is refused while a slot creation or a controller placement
	            		// is pending.
	            		if(plugin.isCreatingSlots.isEmpty() && plugin.isPlacingController.isEmpty()) {
		            		// Because the check above looks at the whole lists, one player's
		            		// pending setup blocks every other player's add. An existing
		            		// slots.<name> section also blocks it, so a name is never registered
		            		// twice.
		            		if(!plugin.slots.isConfigurationSection("slots." + args[1])) {
		            			// The pair must be pushed in this order, because takeSlot finds
		            			// the player name and removes the entry right after it. With [p1,
		            			// slot1], indexOf gives 0, the first remove drops p1, and the
		            			// second remove at 0 returns slot1.
		            			plugin.isCreatingSlots.add(p.getName());
		        				plugin.isCreatingSlots.add(args[1]);
		        				
		        				// The type is written now, which makes slots.<name> a section
		        				// before any block is punched; it is not saved until the
		        				// controller punch or a cancel. With no type given, or one missing
		        				// from types, the slot gets default.
		        				if(args.length == 2) {
		        					plugin.slots.set("slots." + args[1] + ".type", "default");
		        				}
		        				else {				
		        					if(!plugin.config.isConfigurationSection("types." + args[2])) {
		        						plugin.sendPlayerMessage(p, "Invalid type. Setting type to default.");
		        						plugin.slots.set("slots." + args[1] + ".type", "default");
		            				}
		        					else {
		        						plugin.slots.set("slots." + args[1] + ".type", args[2]);
		        					}					
		        				}
		        		       	plugin.sendPlayerMessage(p, "Punch a block to serve as the base for this slot machine.");
		        		       	
		        			}
		            		else {
		            			plugin.sendPlayerMessage(p, args[1] + " already registered.");
		            		}
	            		}  
	            		else {
	        				plugin.sendPlayerMessage(p, "A slot machine is already in the process of being added.");
	        			}
	            	}
	            	else {
	                	plugin.sendPlayerMessage(p, "Usage:");
	                	plugin.sendPlayerMessage(p, "/casino add <name> (<type>)");	
	                }
					return true;   
							
	            }
	            
	            if(args.length >= 1 && args[0].equalsIgnoreCase("edit") && plugin.permission.has(p, "ancasino.admin")) {
	            	
	            	// An unknown type name ends the branch with the list of valid types before any
	            	// further argument is read.
	            	if(args.length >= 2 && args[1].equalsIgnoreCase("type")) {
	            		if(args.length >= 3) {
    	    				if(!plugin.config.isConfigurationSection("types." + args[2])) {
    	    					plugin.sendPlayerMessage(p, "Invalid type. Available types:");
    	    					Set<String> types = plugin.config.getConfigurationSection("types").getKeys(false);
    	    					for(String type : types) {
    	    						plugin.sendPlayerMessage(p, type);
    	    					}
    	    					return true;
    	    				}
    	    				if(args.length == 5 && args[3].equalsIgnoreCase("cost")) {
    	    					// A cost may have decimals; Double.parseDouble throws
    	    					// NumberFormatException on input such as "abc".
    	    					plugin.config.set("types." + args[2] + ".cost", Double.parseDouble(args[4]));
    	    					plugin.sendPlayerMessage(p, "Cost updated.");
    	    					plugin.saveConfig();
    	    				}
    	    				else if(args.length == 5 && args[3].equalsIgnoreCase("permission")) {
    	    					// Integer.parseInt also throws NumberFormatException, here for
    	    					// decimals such as 1.5 as well as for words.
    	    					plugin.config.set("types." + args[2] + ".permission", Integer.parseInt(args[4]));
    	    					plugin.saveConfig();
    	    					plugin.sendPlayerMessage(p, "Permission updated.");
    	    				}
    	    				else {
    	    					plugin.sendPlayerMessage(p, "Valid arguments:");
    	    					plugin.sendPlayerMessage(p, "cost <cost>");
    	    					plugin.sendPlayerMessage(p, "permission <permission>");
    	    				}
	            		}
	            		else {
    	                	plugin.sendPlayerMessage(p, "Usage:");
    	                	plugin.sendPlayerMessage(p, "/casino edit type <type> <arguments>");
    	                	plugin.sendPlayerMessage(p, "Valid arguments:");
    						plugin.sendPlayerMessage(p, "cost <cost>");
    						plugin.sendPlayerMessage(p, "permission <permission>");
	                	}
	            	}
				
    	    		else if(args.length >= 2 && args[1].equalsIgnoreCase("slot")) {
    					if(args.length >= 3) {
        					if(plugin.slots.isConfigurationSection("slots." + args[2])) {
        						// A type change needs exactly five arguments and a type present in
        						// config; otherwise nothing is changed and no message is sent,
        						// unless the controller form below matches.
        						if(args.length == 5 && args[3].equalsIgnoreCase("type") && plugin.config.isConfigurationSection("types." + args[4])) {
        							plugin.slots.set("slots." + args[2] + ".type", args[4]);
        							plugin.saveSlots();
        							plugin.sendPlayerMessage(p, "Type updated.");
        						}
        						// Unlike add, this queues the pair without checking for other
        						// pending setups, and the old controller stays in slots until the
        						// punch overwrites it.
        						if(args.length == 4 && args[3].equalsIgnoreCase("controller")) {
        							plugin.isPlacingController.add(p.getName());
                    				plugin.isPlacingController.add(args[2]);
                    				plugin.sendPlayerMessage(p, "Punch a block to serve as the controller");
                    			}
    	    				}
    	    				else {
    	    					plugin.sendPlayerMessage(p, args[2] + " is not a registered slot machine.");
    	    				}
    					}
    					else {
	                    	plugin.sendPlayerMessage(p, "Usage:");
	                    	plugin.sendPlayerMessage(p, "/casino edit slot <slot> <arguments>");
	                    	plugin.sendPlayerMessage(p, "Valid arguments:");
							plugin.sendPlayerMessage(p, "type <type>");
							plugin.sendPlayerMessage(p, "controller");
	                    }
    	    		}
    	    		
	            	else {
	                	plugin.sendPlayerMessage(p, "Usage:");
	                	plugin.sendPlayerMessage(p, "/casino edit slot <slot> <arguments>");
	                	plugin.sendPlayerMessage(p, "/casino edit type <type> <arguments");	
	                }
					return true;
	            }
	            // This is reached for an unknown subcommand or a failed permission check;
	            // returning false makes Bukkit show the command's usage text.
	            return false;
			}
	            
		    	
	        // Non-player senders only get a log line; returning true keeps Bukkit from also
	        // showing usage.
	        plugin.logger.info(plugin.pluginPrefix + " This command cannot be executed by console.");
	        return true; 
		}
		// Any command other than casino that is routed to this executor is declined.
		return false;
	}

}
