-- The tables MySqlServer reads and writes. Texts in data columns are Base64; a room's floor is its FloorVO as XMLEncoder writes it.
CREATE TABLE IF NOT EXISTS tw_card (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255), description VARCHAR(255),
	vendor VARCHAR(255), model VARCHAR(255), data LONGTEXT);
CREATE TABLE IF NOT EXISTS tw_rack (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255), description VARCHAR(255),
	vendor VARCHAR(255), model VARCHAR(255), data LONGTEXT);
CREATE TABLE IF NOT EXISTS tw_app (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255), description VARCHAR(255),
	title VARCHAR(255), topo_id INT, dock_layout_data LONGBLOB);
CREATE TABLE IF NOT EXISTS tw_topo (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255), data LONGTEXT);
CREATE TABLE IF NOT EXISTS tw_room (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255), data LONGTEXT, floor LONGTEXT);
